/*
 * Runs RecordSaveOrDeleteTask against the test application's MoneyDatabase and reads accounts 1, 2
 * and 3 back as one string after each call. Each step's expected string shows both undoing the old
 * record and applying the new one.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Record;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The balances of Cash, Card and Savings after the app's record task saves (0), edits (2) or deletes (1). */
public class RecordBalancesTest extends AppTestCase {

    private final MoneyDatabase db = MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());

    /**
     * A transfer (type 3) carries its source account in the second-to-last field and has no
     * category. Other types take the account and the first category of their type. The id also
     * serves as the record's time. Trailing zeros are stripped so that 30.00 compares as "30".
     */
    private String run(long id, int type, String amount, long account, long to, int mode, boolean done) {
        boolean transfer = type == 3;
        Record record = new Record(id, id, type, new BigDecimal(amount), "", transfer ? null : db.getAccount(account),
                transfer ? null : db.getCategoriesByType(type).get(0), transfer ? db.getAccount(account) : null, db.getAccount(to));
        assertEquals(done, new RecordSaveOrDeleteTask(db, record, mode).call());
        return db.getAccount(1).getAmount().stripTrailingZeros().toPlainString() + " "
                + db.getAccount(2).getAmount().stripTrailingZeros().toPlainString() + " "
                + db.getAccount(3).getAmount().stripTrailingZeros().toPlainString();
    }

    @Test
    public void saveEditAndDeleteKeepTheBalancesInStep() {
        db.insertDefaultAccounts();
        db.insertDefaultCategories();
        run(10, 2, "30", 1, 0, 0, true);
        run(11, 1, "100", 2, 0, 0, true);
        // An expense (type 2) of 30 takes account 1 to -30 and an income (type 1) of 100 takes
        // account 2 to 100. Moving 25 from 2 to 3 then gives -30, 75 and 25.
        assertEquals("-30 75 25", run(12, 3, "25", 2, 3, 0, true));
        // Editing record 10 to 40 on account 2 gives 30 back to account 1 and takes 40 from
        // account 2: 75 - 40 = 35.
        assertEquals("0 35 25", run(10, 2, "40", 2, 0, 2, true));
        // Record 11 turns from income 100 into expense 100 on the same account: 35 - 100 - 100 =
        // -165.
        assertEquals("0 -165 25", run(11, 2, "100", 2, 0, 2, true));
        // The old transfer is undone (account 2 gets 25 back, account 3 loses 25) and 5 now moves
        // from 3 to 1: -165 + 25 = -140, 25 - 25 - 5 = -5, 0 + 5 = 5.
        assertEquals("5 -140 -5", run(12, 3, "5", 3, 1, 2, true));
        run(12, 3, "5", 3, 1, 1, true);
        run(11, 2, "100", 2, 0, 1, true);
        assertEquals("0 0 0", run(10, 2, "40", 2, 0, 1, true));
        // Deleting record 10 a second time returns false and leaves every balance as it was.
        assertEquals("0 0 0", run(10, 2, "40", 2, 0, 1, false));
        assertTrue(db.getRecords().isEmpty());
    }
}
