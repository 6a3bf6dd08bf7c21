/*
 * Loads the records of one account (mode 0) or one category (any other mode) as a Callable, so a
 * task queue can run the database query away from the caller's thread. The chosen constructor
 * fixes bounded. The range constructor keeps fromTime and toTime; the other leaves both at zero
 * and unused. call() goes through query(), which fetches rows ordered by rec_time ascending and
 * reverses the list when ascending is false.
 */
package app.viewmodel;

import app.core.MoneyDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class RecordLoader implements Callable {
    public final boolean ascending;
    /**
     * True only from the range constructor; when false, query() never reads fromTime or toTime.
     */
    public final boolean bounded;
    public final MoneyDatabase database;
    public final int mode;
    public final long fromTime;
    public final long id;
    
    public final long toTime;

    // Constructor for account/category queries
    public RecordLoader(MoneyDatabase db, long id, boolean ascending, int mode) {
        this.mode = mode;
        this.database = db;
        this.id = id;
        this.fromTime = 0;
        this.toTime = 0;
        this.ascending = ascending;  // true = oldest first, false = newest first
        this.bounded = false;
    }

    // Constructor for account/category range queries
    public RecordLoader(MoneyDatabase db, long id, long start, long end, boolean ascending, int mode) {
        this.mode = mode;
        this.database = db;
        this.id = id;
        this.fromTime = start;
        this.toTime = end;
        this.ascending = ascending;
        this.bounded = true;
    }

    @Override
    public final Object call() {
        // Both branches return query(), which switches on mode itself.
        switch (mode) {
            case 0: return query();
            default: return query();
        }
    }

    public final ArrayList query() {
        switch (mode) {
            case 0: {
                ArrayList records;
                if (bounded) {
                    records = database.getRecordsForAccount(fromTime, toTime, id);
                } else {
                    // Records where the account is the record's own account or either end of a
                    // transfer are included; for id 5 the clause reads rec_acc_id = 5 or
                    // rec_from_id = 5 or rec_to_id = 5.
                    records = database.getRecords("rec_time", "asc",
                            "rec_acc_id = " + id + " or rec_from_id = " + id + " or rec_to_id = " + id);
                    if (records == null) {
                        records = new ArrayList();
                    }
                }
                // The list always arrives oldest first, so one reverse gives newest first.
                if (!ascending) {
                    Collections.reverse(records);
                }
                return records;
            }
            default: {
                // mode == 1: category queries
                ArrayList records;
                if (bounded) {
                    // Both bounds are inclusive: with fromTime 100 and toTime 200, a record at
                    // exactly 200 is kept.
                    records = database.getRecords("rec_time", "asc",
                            "rec_time >= " + fromTime + " and rec_time <= " + toTime
                            + " and rec_cat_id = " + id);
                    if (records == null) {
                        records = new ArrayList();
                    }
                } else {
                    records = database.getRecords("rec_time", "asc", "rec_cat_id = " + id);
                    if (records == null) {
                        records = new ArrayList();
                    }
                }
                if (!ascending) {
                    Collections.reverse(records);
                }
                return records;
            }
        }
    }
}
