/*
 * Saves or deletes one category as a Callable. Mode 1 deletes and every other mode calls
 * saveCategoryInTransaction. A delete first feeds each record in the category to
 * adjustAccountBalance with the opposite type and the same amount. It then deletes the records,
 * the category's budgets and the category row. All of this happens in one transaction, which
 * commits only when deleteCategory returns true.
 */
package app.database;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class CategorySaveOrDeleteTask implements Callable {
    public final Category category;
    public final MoneyDatabase database;
    public final int mode;

    /**
     * Every mode branch makes the same assignments, so the mode takes effect only in
     * saveOrDelete().
     */
    public CategorySaveOrDeleteTask(MoneyDatabase moneyDatabase, Category source, int mode) {
        this.mode = mode;
        if (mode != 1) {
            if (mode != 2) {
                this.database = moneyDatabase;
                this.category = Category.newCopyOf(source);
                return;
            }
            this.database = moneyDatabase;
            this.category = Category.newCopyOf(source);
            return;
        }
        this.database = moneyDatabase;
        this.category = Category.newCopyOf(source);
    }

    public final Boolean saveOrDelete() {
        switch (mode) {
            case 0:
                return database.saveCategoryInTransaction(category);
            case 1:
                boolean deleted = false;
                database.getWritableDatabase().beginTransaction();
                try {
                    // The records are fetched by category id in ascending rec_id order before
                    // anything is deleted, because the reversal needs their types, accounts and
                    // amounts.
                    ArrayList<Record> records = database.getRecords("rec_id", "asc", "rec_cat_id = " + category.getId());
                    if (records != null) {
                        // Reverse each record's effect on its account balance before removal.
                        Iterator<Record> it = records.iterator();
                        while (it.hasNext()) {
                            Record record = it.next();
                            // Type 2 records are reversed with adjustAccountBalance(Record.TYPE_INCOME, ...) and
                            // type 1 records with (2, ...). Records of any other type leave
                            // balances unchanged.
                            if (record.getType() == Record.TYPE_EXPENSE) {
                                database.adjustAccountBalance(Record.TYPE_INCOME, record.getAccount().getId(), record.getAmount());
                            } else if (record.getType() == Record.TYPE_INCOME) {
                                database.adjustAccountBalance(Record.TYPE_EXPENSE, record.getAccount().getId(), record.getAmount());
                            }
                            // Each record is written back as it stands, before the bulk delete
                            // below removes it.
                            database.updateRecord(record);
                        }
                    }
                    // The results of the record and budget deletes are ignored. Only
                    // deleteCategory decides whether the transaction commits.
                    database.deleteRecord("rec_cat_id = " + category.getId());
                    database.deleteBudget("bug_cat_id = " + category.getId());
                    deleted = database.deleteCategory("cat_id = " + category.getId());
                    if (deleted) {
                        database.getWritableDatabase().setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    // An Exception anywhere in the steps above yields false, and every balance
                    // change is rolled back with the rest.
                    deleted = false;
                } catch (Throwable th) {
                    database.getWritableDatabase().endTransaction();
                    throw th;
                }
                database.getWritableDatabase().endTransaction();
                return Boolean.valueOf(deleted);
            default:
                return database.saveCategoryInTransaction(category);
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
