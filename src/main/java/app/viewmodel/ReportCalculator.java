package app.viewmodel;

import android.util.Pair;

import app.core.AppSettings;
import app.core.DateUtils;
import app.core.MoneyDatabase;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import app.analysis.AccountSummary;
import app.analysis.AccountTotals;
import app.data.CategoryData;
import app.summary.ExpenseData;
import app.summary.ItemGroup;
import app.analysis.PeriodGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Builds one report for [startTime, endTime] and returns Pair(ItemGroup, ExpenseData).
 */
public final class ReportCalculator implements Callable {

    public final long endTime;
    public final long startTime;
    public final int reportType;
    public final MoneyDatabase dao;

    public ReportCalculator(MoneyDatabase db, int type, long start, long end) {
        dao = db;
        reportType = type;
        startTime = start;
        endTime = end;
    }

    @Override
    public final Object call() {
        BigDecimal totalIncome = dao.sumIncome(startTime, endTime);
        BigDecimal totalExpense = dao.sumExpense(startTime, endTime);
        // The balance covers everything from time 0 up to endTime, not just the period.
        BigDecimal balance = dao.sumIncome(0L, endTime).subtract(dao.sumExpense(0L, endTime));

        ArrayList<CategoryData> catData = new ArrayList<>();
        ArrayList<Category> allCategories = dao.getCategoriesByType(reportType);
        // Appends transferToDeletedCategory when its type equals reportType, else
        // transferFromDeletedCategory, so sums booked under it are counted.
        allCategories.add(reportType == MoneyDatabase.transferToDeletedCategory.getType() ?
                MoneyDatabase.transferToDeletedCategory : MoneyDatabase.transferFromDeletedCategory);
        // reportType 1 measures shares against income. Every other type measures them against
        // expense.
        BigDecimal base = reportType == Category.TYPE_INCOME ? totalIncome : totalExpense;

        double total = base.doubleValue();
        // A zero total skips the loop to avoid dividing by zero, leaving catData empty. For
        // example, 25 out of a total of 200 gives a perc of 12.5.
        if (total != 0.0f) {
            for (Category c : allCategories) {
                BigDecimal amount = dao.sumAmountByCategory(startTime, endTime, c.getId());
                // BigDecimal.equals also compares scale, so a sum of 0.00 is not skipped by this
                // test.
                if (!amount.equals(BigDecimal.ZERO)) {
                    double perc = amount.doubleValue() / total * 100.0;
                    catData.add(new CategoryData(c, perc, amount));
                }
            }
            Collections.sort(catData);
        }
        ArrayList<AccountSummary> items = new ArrayList<>();
        long startT = startTime;
        long endT = endTime;
        ArrayList<AccountSummary> summaries = new ArrayList<>();
        ArrayList<Account> accounts = dao.getAccountsIgnoredLast();
        BigDecimal allExpense = BigDecimal.ZERO, allIncome = BigDecimal.ZERO;
        for (Account acc : accounts) {
            // balance of the account before the report period
            ArrayList<Record> rec1 = dao.getRecordsForAccount(0L, startT - 1, acc.getId());
            BigDecimal initial = acc.getInitial();
            // Type 2 subtracts and type 1 adds. Anything else is a transfer, which adds only when
            // this account is the destination. For example, initial 100, expense 30 and transfer
            // in 20 gives 90.
            for (Record rec : rec1) {
                if (rec.getType() == Record.TYPE_EXPENSE) {
                    initial = initial.subtract(rec.getAmount());
                } else if (rec.getType() == Record.TYPE_INCOME) {
                    initial = initial.add(rec.getAmount());
                } else {
                    initial = rec.getTransferTo().getId() == acc.getId() ?
                            initial.add(rec.getAmount()) : initial.subtract(rec.getAmount());
                }
            }
            ArrayList<Record> rec2 = dao.getRecordsForAccount(startT, endT, acc.getId());
            BigDecimal expense = BigDecimal.ZERO, income = BigDecimal.ZERO,
                    temp = initial, local = initial;
            for (Record rec : rec2) {
                if (rec.getType() == Record.TYPE_EXPENSE) {
                    expense = expense.add(rec.getAmount());
                } else if (rec.getType() == Record.TYPE_INCOME) {
                    income = income.add(rec.getAmount());
                } else {
                    temp = rec.getTransferTo().getId() == acc.getId() ?
                            temp.add(rec.getAmount()) : temp.subtract(rec.getAmount());
                }
            }
            temp = temp.add(income.subtract(expense));
            allExpense = allExpense.add(expense);
            allIncome = allIncome.add(income);
            summaries.add(new AccountSummary(acc, 0, 0, expense, income, local, temp));
        }
        for (AccountSummary as : summaries) {
            // Shares are fractions, not percentages like catData, and a zero total gives 0. For
            // example, 50 of an expense total of 200 gives 0.25.
            double p1 = allExpense.equals(BigDecimal.ZERO) ? 0.0 : as.expense.doubleValue() / allExpense.doubleValue();
            double p2 = allIncome.equals(BigDecimal.ZERO) ? 0.0 : as.income.doubleValue() / allIncome.doubleValue();
            as.expensePercent = p1;
            as.incomePercent = p2;
        }
        for (AccountSummary as : summaries)
            if (!Account.isIgnored(as.account) || !BigDecimal.ZERO.equals(as.expense) || !BigDecimal.ZERO.equals(as.income))
                items.add(as);

        ArrayList<AccountTotals> details = new ArrayList<>();
        ArrayList<Record> recs;
        recs = dao.getRecordsBetween(startTime, endTime);
        Calendar calendar = Calendar.getInstance(AppSettings.locale);

        // one entry per day of the period with that day's income and expense
        {
            // e collects income (type 1) and i collects expense (type 2), matching
            // AccountTotals(day, income, expense, ...). Days with no records still get an entry
            // with zeros.
            BigDecimal e = BigDecimal.ZERO, i = BigDecimal.ZERO;
            long day = startTime;
            for (Record r : recs) {
                while (day <= endTime) {
                    if (DateUtils.isSameDay(r.getTime(), day))
                        break;
                    float temp1 = (float) totalIncome.floatValue() == 0.0f ? 0.0f : (float) e.floatValue() / totalIncome.floatValue();
                    float temp2 = (float) totalExpense.floatValue() == 0.0f ? 0.0f : (float) i.floatValue() / totalExpense.floatValue();
                    details.add(new AccountTotals(day, e, i, temp1, temp2));
                    // i is reset first, and e = i then zeroes e too for the next day.
                    i = BigDecimal.ZERO;
                    calendar.setTimeInMillis(day);
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                    day = calendar.getTimeInMillis();
                    e = i;
                }
                if (r.getType() == Record.TYPE_EXPENSE) {
                    i = i.add(r.getAmount().abs());
                } else if (r.getType() == Record.TYPE_INCOME) {
                    e = e.add(r.getAmount().abs());
                }
            }
            // Emits the days after the last record, so details holds one entry per day up to
            // endTime.
            while (day <= endTime) {
                float temp1 = (float) totalIncome.floatValue() == 0.0f ? 0.0f : (float) e.floatValue() / totalIncome.floatValue();
                float temp2 = (float) totalExpense.floatValue() == 0.0f ? 0.0f : (float) i.floatValue() / totalExpense.floatValue();
                details.add(new AccountTotals(day, e, i, temp1, temp2));
                i = BigDecimal.ZERO;
                calendar.setTimeInMillis(day);
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                day = calendar.getTimeInMillis();
                e = i;
            }
        }

        // group the daily entries by week
        ArrayList<PeriodGroup> dateGroups = new ArrayList<>();
        ArrayList<AccountTotals> detailsSub1 = new ArrayList<>();
        // Consecutive days in the same week form one PeriodGroup. from and to are the
        // WEEK_OF_MONTH values of its first and last day.
        long f = DateUtils.startOfWeek(startTime);
        for (AccountTotals a : details) {
            long f2 = DateUtils.startOfWeek(a.time);
            if (f2 == f) {
                detailsSub1.add(new AccountTotals(a.time, a.income, a.expense, a.incomeShare, a.expenseShare));
            } else {
                calendar.setTimeInMillis(detailsSub1.get(0).time);
                int from = calendar.get(Calendar.WEEK_OF_MONTH);
                calendar.setTimeInMillis(detailsSub1.get(detailsSub1.size() - 1).time);
                int to = calendar.get(Calendar.WEEK_OF_MONTH);
                long t1 = DateUtils.startOfDay(detailsSub1.get(0).time);
                long t2 = DateUtils.startOfDay(detailsSub1.get(detailsSub1.size() - 1).time);
                // Copied because detailsSub1 is cleared and reused for the next week.
                ArrayList<AccountTotals> newSub = new ArrayList<>(detailsSub1);
                dateGroups.add(new PeriodGroup(from, to, t1, t2, newSub));
                detailsSub1.clear();
                detailsSub1.add(new AccountTotals(a.time, a.income, a.expense, a.incomeShare, a.expenseShare));
                f = f2;
            }
        }
        // Flushes the last week. This requires details to be non-empty, that is startTime <=
        // endTime, or get(0) throws.
        calendar.setTimeInMillis(detailsSub1.get(0).time);
        int from = calendar.get(Calendar.WEEK_OF_MONTH);
        calendar.setTimeInMillis(detailsSub1.get(detailsSub1.size() - 1).time);
        int to = calendar.get(Calendar.WEEK_OF_MONTH);
        long t1 = DateUtils.startOfDay(detailsSub1.get(0).time);
        long t2 = DateUtils.startOfDay(detailsSub1.get(detailsSub1.size() - 1).time);
        ArrayList<AccountTotals> newSub = new ArrayList<>(detailsSub1);
        dateGroups.add(new PeriodGroup(from, to, t1, t2, newSub));

        // The daily walk reads recs in stored order, so the reversal has to come after it.
        Collections.reverse(recs);
        ItemGroup ig = new ItemGroup(catData, items, recs, details, dateGroups);
        ExpenseData ed = new ExpenseData();
        ed.startTime = startTime;
        ed.endTime = endTime;
        ed.expense = totalExpense;
        ed.income = totalIncome;
        ed.balance = balance;
        return new Pair(ig, ed);
    }
}
