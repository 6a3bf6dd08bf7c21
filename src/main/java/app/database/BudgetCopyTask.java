/*
 * Copies the given budgets to a target time and saves them in one transaction. It returns true
 * only when every save reports success. The budgets pass through Budget.newCopyOf first, and only
 * those results receive new ids and the target time.
 */
package app.database;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Budget;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class BudgetCopyTask implements Callable {
    public final long time;
    public final MoneyDatabase db;
    public final ArrayList budgets;

    public BudgetCopyTask(long targetTime, MoneyDatabase moneyDatabase, ArrayList source) {
        this.time = targetTime;
        this.db = moneyDatabase;
        this.budgets = source;
    }

    @Override
    public final Object call() {
        ArrayList copies = new ArrayList();
        Iterator it = this.budgets.iterator();
        while (it.hasNext()) {
            copies.add(Budget.newCopyOf((Budget) it.next()));
        }
        // Copies get fresh ids taken from the current time, one apart.
        long nextId = new Date().getTime();
        Iterator copyIterator = copies.iterator();
        while (copyIterator.hasNext()) {
            Budget budget = (Budget) copyIterator.next();
            budget.setId(nextId);
            nextId++;
            budget.setTime(this.time);
        }
        boolean saved = true;
        this.db.getWritableDatabase().beginTransaction();
        try {
            Iterator saveIterator = copies.iterator();
            while (saveIterator.hasNext()) {
                // The &= keeps the loop going after a failed save, but a single false prevents the
                // commit, so the whole batch is rolled back. An empty list returns true.
                saved &= this.db.saveBudget((Budget) saveIterator.next());
            }
            if (saved) {
                this.db.getWritableDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            saved = false;
        } catch (Throwable th) {
            this.db.getWritableDatabase().endTransaction();
            throw th;
        }
        this.db.getWritableDatabase().endTransaction();
        return Boolean.valueOf(saved);
    }
}
