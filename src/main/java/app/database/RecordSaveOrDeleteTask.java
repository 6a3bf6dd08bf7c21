/*
 * Saves or deletes one record as a Callable. Mode 1 deletes and every other mode calls saveRecord.
 * A delete first calls adjustAccountBalance or transferBetweenAccounts, depending on the record
 * type. It then deletes the row in the same transaction, which commits only when deleteRecord
 * returns true, so a failed delete also rolls back the balance changes.
 */
package app.database;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Record;

import java.util.concurrent.Callable;

public final class RecordSaveOrDeleteTask implements Callable {
    public final MoneyDatabase database;
    public final Record record;
    public final int mode;

    /**
     * Every mode branch makes the same assignments, so the mode is read only in saveOrDelete().
     */
    public RecordSaveOrDeleteTask(MoneyDatabase moneyDatabase, Record source, int mode) {
        this.mode = mode;
        if (mode != 1) {
            if (mode != 2) {
                this.database = moneyDatabase;
                this.record = Record.newCopyOf(source);
                return;
            }
            this.database = moneyDatabase;
            this.record = Record.newCopyOf(source);
            return;
        }
        this.database = moneyDatabase;
        this.record = Record.newCopyOf(source);
    }

    public final Boolean saveOrDelete() {
        switch (mode) {
            case 0:
                return database.saveRecord(record);
            case 1:
                boolean deleted = false;
                database.getWritableDatabase().beginTransaction();
                try {
                    // Undo the record's effect on account balances before removing it.
                    if (record.getType() == Record.TYPE_EXPENSE) {
                        database.adjustAccountBalance(Record.TYPE_INCOME, record.getAccount().getId(), record.getAmount());
                    } else if (record.getType() == Record.TYPE_INCOME) {
                        database.adjustAccountBalance(Record.TYPE_EXPENSE, record.getAccount().getId(), record.getAmount());
                    } else if (record.getType() == Record.TYPE_TRANSFER) {
                        // The target id is passed first and the source id second, the reverse of
                        // the record. A transfer of 40 from A to B becomes
                        // transferBetweenAccounts(B, A, 40). Records of any other type change no
                        // balance but are still deleted.
                        database.transferBetweenAccounts(record.getTransferTo().getId(), record.getTransferFrom().getId(), record.getAmount());
                    }
                    // The row is matched by the id of the record this task holds.
                    deleted = database.deleteRecord("rec_id = " + record.getId());
                    if (deleted) {
                        database.getWritableDatabase().setTransactionSuccessful();
                    }
                } catch (Exception e) {
                    // An Exception yields false, and the balance changes made above are rolled
                    // back with the uncommitted transaction.
                    deleted = false;
                } catch (Throwable th) {
                    database.getWritableDatabase().endTransaction();
                    throw th;
                }
                database.getWritableDatabase().endTransaction();
                return Boolean.valueOf(deleted);
            default:
                return database.saveRecord(record);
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
