/*
 * Deletes or saves one account as a Callable. Mode 1 deletes and every other mode saves through
 * saveAccountInTransaction. The constructor keeps the result of Account.newCopyOf(source), and
 * call() always delegates to saveOrDelete(), which returns the Boolean outcome. Deleting removes
 * the account's own records, rewrites transfers that involve the account as plain records on the
 * other account, and then removes the account row. All of these steps run in one transaction,
 * which is committed only when the account row delete reports success.
 */
package app.database;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Record;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class AccountSaveOrDeleteTask implements Callable {
    public final Account account;
    public final MoneyDatabase database;
    public final int mode;

    /**
     * Every mode branch makes the same two assignments, so the mode matters only later, in
     * saveOrDelete().
     */
    public AccountSaveOrDeleteTask(MoneyDatabase moneyDatabase, Account source, int mode) {
        this.mode = mode;
        if (mode != 1) {
            if (mode != 2) {
                this.database = moneyDatabase;
                this.account = Account.newCopyOf(source);
                return;
            }
            this.database = moneyDatabase;
            this.account = Account.newCopyOf(source);
            return;
        }
        this.database = moneyDatabase;
        this.account = Account.newCopyOf(source);
    }

    public final Boolean saveOrDelete() {
        switch (mode) {
            case 0:
                return database.saveAccountInTransaction(account);
            case 1:
                boolean deleted = false;
                // The transaction opens before any change, so record removal, transfer rewrites
                // and account removal are kept or rolled back together.
                database.getWritableDatabase().beginTransaction();
                try {
                    database.deleteRecord("rec_acc_id = " + account.getId());
                    ArrayList<Record> records = database.getRecords("rec_id", "asc", "rec_to_id = " + account.getId() + " or rec_from_id = " + account.getId());
                    if (records != null) {
                        // Transfers touching the removed account become plain records on the other account.
                        Iterator<Record> it = records.iterator();
                        while (it.hasNext()) {
                            Record record = it.next();
                            // If the deleted account was the transfer target, the record becomes
                            // an expense on the source account; otherwise it becomes income on the
                            // target. For example, deleting B turns a transfer from A to B into an
                            // expense on A.
                            if (record.getTransferTo().getId() == account.getId()) {
                                record.setType(Record.TYPE_EXPENSE);
                                record.setCategory(MoneyDatabase.transferToDeletedCategory);
                                record.setAccount(record.getTransferFrom());
                            } else {
                                record.setType(Record.TYPE_INCOME);
                                record.setCategory(MoneyDatabase.transferFromDeletedCategory);
                                record.setAccount(record.getTransferTo());
                            }
                            database.updateRecord(record);
                        }
                    }
                    // Only this result decides the commit. When it is false, the transaction is
                    // never marked successful, so endTransaction below rolls back the record
                    // changes too.
                    deleted = database.deleteAccount("acc_id = " + account.getId());
                    if (deleted) {
                        database.getWritableDatabase().setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    // Any Exception is swallowed and reported as false, and endTransaction still
                    // runs below without a successful mark.
                    deleted = false;
                } catch (Throwable th) {
                    // Errors and other non-Exception throwables close the transaction before they
                    // are rethrown.
                    database.getWritableDatabase().endTransaction();
                    throw th;
                }
                database.getWritableDatabase().endTransaction();
                return Boolean.valueOf(deleted);
            default:
                return database.saveAccountInTransaction(account);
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
