/*
 * Deletes or saves one budget as a Callable. Mode 1 deletes and every other mode calls
 * saveBudgetInTransaction. A delete looks up the stored budget by time and category id rather than
 * by the held budget's own id. It commits only when that row was found and deleted.
 */
package app.database;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Budget;

import java.util.concurrent.Callable;

public final class BudgetSaveOrDeleteTask implements Callable {
    public final Budget budget;
    public final MoneyDatabase database;
    public final int mode;

    /**
     * Every mode branch makes the same assignments, so the mode is used only in saveOrDelete().
     */
    public BudgetSaveOrDeleteTask(MoneyDatabase moneyDatabase, Budget source, int mode) {
        this.mode = mode;
        if (mode != 1) {
            if (mode != 2) {
                this.database = moneyDatabase;
                this.budget = Budget.newCopyOf(source);
                return;
            }
            this.database = moneyDatabase;
            this.budget = Budget.newCopyOf(source);
            return;
        }
        this.database = moneyDatabase;
        this.budget = Budget.newCopyOf(source);
    }

    public final Boolean saveOrDelete() {
        switch (mode) {
            case 0:
                return database.saveBudgetInTransaction(budget);
            case 1:
                boolean deleted = false;
                database.getWritableDatabase().beginTransaction();
                try {
                    // When no budget matches this time and category, deleted stays false and the
                    // transaction ends without a commit.
                    Budget stored = database.getBudget(budget.getTime(), budget.getCategory().getId());
                    if (stored != null) {
                        deleted = database.deleteBudget("bug_id = " + stored.getId());
                    }
                    if (deleted) {
                        database.getWritableDatabase().setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    deleted = false;
                } finally {
                    // The finally block ends the transaction on every exit, including Errors
                    // thrown from the lookup or the delete.
                    database.getWritableDatabase().endTransaction();
                }
                return Boolean.valueOf(deleted);
            default:
                return database.saveBudgetInTransaction(budget);
        }
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                return saveOrDelete();
            case 1:
                return saveOrDelete();
            default:
                return saveOrDelete();
        }
    }
}
