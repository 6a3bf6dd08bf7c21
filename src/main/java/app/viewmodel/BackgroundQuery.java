/*
 * Runs one of three background jobs chosen by kind, with source cast to the type that job needs.
 * Kind 0 builds the budget list for the period at timestamp. For the current or a later month it
 * also adds entries for expense categories that have no budget, then returns the list paired with
 * totals in a BudgetData. Kind 1 returns the stored budgets for that period, and any other kind
 * sends a fatal event bundle through a CrashReporter and returns null.
 */
package app.viewmodel;

import android.os.Bundle;
import android.util.Pair;

import app.core.DateUtils;
import app.core.MoneyDatabase;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import crash.CrashReporter;
import app.summary.BudgetData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

public final class BackgroundQuery implements Callable {

    public final long timestamp;
    /**
     * Cast to MoneyDatabase for kinds 0 and 1 and to CrashReporter for every other kind, so a kind
     * paired with the wrong source throws ClassCastException in call().
     */
    public final Object source;
    public final int kind;

    public BackgroundQuery(int kind, long timestamp, Object source) {
        this.kind = kind;
        this.source = source;
        this.timestamp = timestamp;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                long time = this.timestamp;
                MoneyDatabase database = (MoneyDatabase) this.source;
                ArrayList<Category> categories = database.getCategoriesByType(Category.TYPE_EXPENSE);
                ArrayList<Budget> budgets = database.getBudgetsForPeriod(time);
                // skip categories that already have a budget
                for (Budget b : budgets)
                    for (Category c : categories)
                        if (b.getCategory().getId() == c.getId()) {
                            // The break right after the removal matters: going on with the inner
                            // for-each over a list that was just changed would throw
                            // ConcurrentModificationException.
                            categories.remove(c);
                            break;
                        }
                // Added entries appear only when time is no earlier than the start of the current
                // month. Each one takes as its amount the category's spending between the start
                // and end of the month that contains time.
                if (time >= DateUtils.startOfMonth(new Date().getTime())) {
                    for (Category c : categories)
                        if (!Category.isIgnored(c)) {
                            Budget budget = new Budget();
                            budget.setCategory(c);
                            budget.setAmount(database.sumAmountByCategory(DateUtils.startOfMonth(time),
                                    DateUtils.endOfMonth(time), c.getId()));
                            budgets.add(budget);
                        }
                }
                BigDecimal totalLimit = BigDecimal.ZERO, totalSpent = totalLimit;
                for (Budget b : budgets) {
                    // Only budgets with getId() >= 0 count toward totalLimit and totalSpent.
                    if (b.getId() >= 0) {
                        totalLimit = totalLimit.add(b.getLimit());
                        totalSpent = totalSpent.add(b.getAmount());
                    }
                }
                BudgetData budgetData = new BudgetData();
                budgetData.time = time;
                budgetData.budget = totalLimit;
                budgetData.spent = totalSpent;

                // The pair is (budget list, totals), the shape ResultDispatcher's budget branch
                // casts pair.first and pair.second to.
                return new Pair<>(budgets, budgetData);
            case 1:
                return ((MoneyDatabase) source).getBudgetsForPeriod(this.timestamp);
            default:
                Bundle bundle = new Bundle();
                bundle.putInt("fatal", 1);
                bundle.putLong("timestamp", this.timestamp);
                ((CrashReporter) source).eventListener.onEvent(bundle);
                return null;
        }
    }
}
