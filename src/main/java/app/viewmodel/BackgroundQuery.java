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

/**
 * kind 0 returns budgets plus totals, kind 1 returns the period's budgets, and any other kind
 * sends a "fatal" event through the CrashReporter given as source.
 */
public final class BackgroundQuery implements Callable {

    public final long timestamp;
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
                MoneyDatabase src = (MoneyDatabase) this.source;
                ArrayList<Category> categories = src.getCategoriesByType(Category.TYPE_EXPENSE);
                ArrayList<Budget> budgets = src.getBudgetsForPeriod(time);
                // skip categories that already have a budget
                for (Budget b : budgets)
                    for (Category c : categories)
                        if (b.getCategory().getId() == c.getId()) {
                            categories.remove(c);
                            break;
                        }
                // Only periods that start at or after the current one get filled in. Each
                // unbudgeted, non-ignored category gains a Budget whose amount is that period's
                // spending.
                if (time >= DateUtils.startOfMonth(new Date().getTime())) {
                    for (Category c : categories)
                        if (!Category.isIgnored(c)) {
                            Budget newB = new Budget();
                            newB.setCategory(c);
                            newB.setAmount(src.sumAmountByCategory(DateUtils.startOfMonth(time),
                                    DateUtils.endOfMonth(time), c.getId()));
                            budgets.add(newB);
                        }
                }
                BigDecimal s3 = BigDecimal.ZERO, s4 = s3;
                for (Budget b : budgets) {
                    // Only budgets with getId() >= 0 count toward totalLimit and totalAmount.
                    if (b.getId() >= 0) {
                        s3 = s3.add(b.getLimit());
                        s4 = s4.add(b.getAmount());
                    }
                }
                BudgetData bd = new BudgetData();
                bd.time = time;
                bd.budget = s3;
                bd.spent = s4;

                // The budgets list comes first and BudgetData second.
                return new Pair<>(budgets, bd);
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
