/*
 * Builds a full report for startTime to endTime from MoneyDatabase queries and returns it as a
 * Pair of an ItemGroup and an ExpenseData. The steps run in order. First come period income and
 * expense plus a running balance up to endTime, then each category's share of the reportType
 * total. Next come per-account start and end balances with their shares of all income and expense.
 * Last are a daily income and expense series for every day of the period and those days grouped
 * into weeks.
 */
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
        // balance counts everything from time 0 up to endTime, not just the period, so it is the
        // overall balance at the end of the period.
        BigDecimal balance = dao.sumIncome(0L, endTime).subtract(dao.sumExpense(0L, endTime));

        ArrayList<CategoryData> categoryShares = new ArrayList<>();
        ArrayList<Category> categories = dao.getCategoriesByType(reportType);
        // One of the two deleted-transfer categories is appended: transferToDeletedCategory when
        // its type equals reportType, otherwise transferFromDeletedCategory, so amounts stored
        // under it get a share too.
        categories.add(reportType == MoneyDatabase.transferToDeletedCategory.getType() ?
                MoneyDatabase.transferToDeletedCategory : MoneyDatabase.transferFromDeletedCategory);
        // Any reportType other than TYPE_INCOME uses the expense total as its base.
        BigDecimal base = reportType == Category.TYPE_INCOME ? totalIncome : totalExpense;

        double total = base.doubleValue();
        // A zero total skips the loop to avoid dividing by zero, leaving categoryShares empty. For
        // example, 25 out of a total of 200 gives a perc of 12.5.
        if (total != 0.0f) {
            for (Category category : categories) {
                BigDecimal amount = dao.sumAmountByCategory(startTime, endTime, category.getId());
                if (!amount.equals(BigDecimal.ZERO)) {
                    double perc = amount.doubleValue() / total * 100.0;
                    categoryShares.add(new CategoryData(category, perc, amount));
                }
            }
            // The order comes from CategoryData's own compareTo.
            Collections.sort(categoryShares);
        }
        ArrayList<AccountSummary> shownSummaries = new ArrayList<>();
        ArrayList<AccountSummary> summaries = new ArrayList<>();
        ArrayList<Account> accounts = dao.getAccountsIgnoredLast();
        BigDecimal allExpense = BigDecimal.ZERO, allIncome = BigDecimal.ZERO;
        for (Account account : accounts) {
            // balance of the account before the report period
            ArrayList<Record> recordsBefore = dao.getRecordsForAccount(0L, startTime - 1, account.getId());
            BigDecimal initial = account.getInitial();
            // Rebuilds the balance at startTime from initial. Expenses subtract, income adds, and
            // a transfer adds when this account is its target and subtracts otherwise. For
            // example, initial 100 with an earlier expense of 30, income of 50 and an outgoing
            // transfer of 20 gives 100.
            for (Record rec : recordsBefore) {
                if (rec.getType() == Record.TYPE_EXPENSE) {
                    initial = initial.subtract(rec.getAmount());
                } else if (rec.getType() == Record.TYPE_INCOME) {
                    initial = initial.add(rec.getAmount());
                } else {
                    initial = rec.getTransferTo().getId() == account.getId() ?
                            initial.add(rec.getAmount()) : initial.subtract(rec.getAmount());
                }
            }
            ArrayList<Record> recordsInPeriod = dao.getRecordsForAccount(startTime, endTime, account.getId());
            BigDecimal expense = BigDecimal.ZERO, income = BigDecimal.ZERO,
                    endBalance = initial, startBalance = initial;
            // Transfers in the period change endBalance directly, while income and expense are
            // totalled and applied after the loop. For example, start 100, income 40, expense 15
            // and an incoming transfer of 10 give an end balance of 135.
            for (Record rec : recordsInPeriod) {
                if (rec.getType() == Record.TYPE_EXPENSE) {
                    expense = expense.add(rec.getAmount());
                } else if (rec.getType() == Record.TYPE_INCOME) {
                    income = income.add(rec.getAmount());
                } else {
                    endBalance = rec.getTransferTo().getId() == account.getId() ?
                            endBalance.add(rec.getAmount()) : endBalance.subtract(rec.getAmount());
                }
            }
            endBalance = endBalance.add(income.subtract(expense));
            allExpense = allExpense.add(expense);
            allIncome = allIncome.add(income);
            // The two zeros are placeholder shares, filled in by the next loop once allExpense and
            // allIncome are known.
            summaries.add(new AccountSummary(account, 0, 0, expense, income, startBalance, endBalance));
        }
        for (AccountSummary summary : summaries) {
            // Shares are fractions, not percentages like categoryShares, and a zero total gives 0. For
            // example, 50 of an expense total of 200 gives 0.25.
            double expenseShare = allExpense.equals(BigDecimal.ZERO) ? 0.0 : summary.expense.doubleValue() / allExpense.doubleValue();
            double incomeShare = allIncome.equals(BigDecimal.ZERO) ? 0.0 : summary.income.doubleValue() / allIncome.doubleValue();
            summary.expensePercent = expenseShare;
            summary.incomePercent = incomeShare;
        }
        // An ignored account is shown only if it had some expense or income in the period, while
        // every other account is shown.
        for (AccountSummary summary : summaries)
            if (!Account.isIgnored(summary.account) || !BigDecimal.ZERO.equals(summary.expense) || !BigDecimal.ZERO.equals(summary.income))
                shownSummaries.add(summary);

        ArrayList<AccountTotals> dailyTotals = new ArrayList<>();
        ArrayList<Record> records;
        records = dao.getRecordsBetween(startTime, endTime);
        Calendar calendar = Calendar.getInstance(AppSettings.locale);

        // one entry per day of the period with that day's income and expense
        {
            // dayIncome collects income (type 1) and dayExpense collects expense (type 2), matching
            // AccountTotals(day, income, expense, ...). Days with no records still get an entry
            // with zeros.
            BigDecimal dayIncome = BigDecimal.ZERO, dayExpense = BigDecimal.ZERO;
            // day starts at startTime itself, so each entry keeps startTime's time of day. Moving
            // forward one calendar date crosses month ends through Calendar's lenient rollover.
            long day = startTime;
            for (Record record : records) {
                // Each record moves day forward, emitting one entry for every day it passes, until
                // day matches the record's day. This needs records in ascending time order,
                // because a record from a day already passed never matches and pushes day past
                // endTime.
                while (day <= endTime) {
                    if (DateUtils.isSameDay(record.getTime(), day))
                        break;
                    // A share is the day's amount as a fraction of the period total, computed in
                    // float, and is 0 when that total is 0.
                    float incomeShare = totalIncome.floatValue() == 0.0f ? 0.0f : dayIncome.floatValue() / totalIncome.floatValue();
                    float expenseShare = totalExpense.floatValue() == 0.0f ? 0.0f : dayExpense.floatValue() / totalExpense.floatValue();
                    dailyTotals.add(new AccountTotals(day, dayIncome, dayExpense, incomeShare, expenseShare));
                    // dayExpense is reset first, and dayIncome = dayExpense then zeroes dayIncome too for the next day.
                    dayExpense = BigDecimal.ZERO;
                    calendar.setTimeInMillis(day);
                    calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                    day = calendar.getTimeInMillis();
                    dayIncome = dayExpense;
                }
                if (record.getType() == Record.TYPE_EXPENSE) {
                    // Amounts are added as absolute values, and transfer records add to neither
                    // total.
                    dayExpense = dayExpense.add(record.getAmount().abs());
                } else if (record.getType() == Record.TYPE_INCOME) {
                    dayIncome = dayIncome.add(record.getAmount().abs());
                }
            }
            // Emits the days after the last record, so dailyTotals holds one entry per day up to
            // endTime.
            while (day <= endTime) {
                float incomeShare = totalIncome.floatValue() == 0.0f ? 0.0f : dayIncome.floatValue() / totalIncome.floatValue();
                float expenseShare = totalExpense.floatValue() == 0.0f ? 0.0f : dayExpense.floatValue() / totalExpense.floatValue();
                dailyTotals.add(new AccountTotals(day, dayIncome, dayExpense, incomeShare, expenseShare));
                dayExpense = BigDecimal.ZERO;
                calendar.setTimeInMillis(day);
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
                day = calendar.getTimeInMillis();
                dayIncome = dayExpense;
            }
        }

        // group the daily entries by week
        ArrayList<PeriodGroup> weeks = new ArrayList<>();
        ArrayList<AccountTotals> weekDays = new ArrayList<>();
        // Starting from startOfWeek(startTime) means the first daily entry, whose time is
        // startTime, always matches, so weekDays is non-empty whenever a week is flushed.
        long week = DateUtils.startOfWeek(startTime);
        for (AccountTotals dayTotals : dailyTotals) {
            long dayWeek = DateUtils.startOfWeek(dayTotals.time);
            if (dayWeek == week) {
                // Each day is added as a new AccountTotals copy rather than the same object.
                weekDays.add(new AccountTotals(dayTotals.time, dayTotals.income, dayTotals.expense, dayTotals.incomeShare, dayTotals.expenseShare));
            } else {
                calendar.setTimeInMillis(weekDays.get(0).time);
                // from and to are the WEEK_OF_MONTH numbers of the week's first and last entries,
                // and firstDay and lastDay are their start-of-day times.
                int from = calendar.get(Calendar.WEEK_OF_MONTH);
                calendar.setTimeInMillis(weekDays.get(weekDays.size() - 1).time);
                int to = calendar.get(Calendar.WEEK_OF_MONTH);
                long firstDay = DateUtils.startOfDay(weekDays.get(0).time);
                long lastDay = DateUtils.startOfDay(weekDays.get(weekDays.size() - 1).time);
                // Copied because weekDays is cleared and reused for the next week.
                ArrayList<AccountTotals> days = new ArrayList<>(weekDays);
                weeks.add(new PeriodGroup(from, to, firstDay, lastDay, days));
                weekDays.clear();
                weekDays.add(new AccountTotals(dayTotals.time, dayTotals.income, dayTotals.expense, dayTotals.incomeShare, dayTotals.expenseShare));
                week = dayWeek;
            }
        }
        // Flushes the last week. This requires dailyTotals to be non-empty, that is startTime <=
        // endTime, or get(0) throws.
        calendar.setTimeInMillis(weekDays.get(0).time);
        int from = calendar.get(Calendar.WEEK_OF_MONTH);
        calendar.setTimeInMillis(weekDays.get(weekDays.size() - 1).time);
        int to = calendar.get(Calendar.WEEK_OF_MONTH);
        long firstDay = DateUtils.startOfDay(weekDays.get(0).time);
        long lastDay = DateUtils.startOfDay(weekDays.get(weekDays.size() - 1).time);
        ArrayList<AccountTotals> days = new ArrayList<>(weekDays);
        weeks.add(new PeriodGroup(from, to, firstDay, lastDay, days));

        // The daily walk reads records in stored order, so the reversal has to come after it.
        Collections.reverse(records);
        // The pair is (report, totals), matching ResultDispatcher's kind 2 casts of first to
        // ItemGroup and second to ExpenseData.
        ItemGroup report = new ItemGroup(categoryShares, shownSummaries, records, dailyTotals, weeks);
        ExpenseData totals = new ExpenseData();
        totals.startTime = startTime;
        totals.endTime = endTime;
        totals.expense = totalExpense;
        totals.income = totalIncome;
        totals.balance = balance;
        return new Pair(report, totals);
    }
}
