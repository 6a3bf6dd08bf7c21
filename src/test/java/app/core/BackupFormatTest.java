/*
 * Checks DateUtils.encodeBackup and decodeBackup on a small BackupData of one account, one
 * category, one record and one budget. A round trip must keep amounts with their scale, times,
 * notes, icons and the record's links to its account and category. Text that is cut short, lacks
 * the lists or holds a malformed amount must raise JsonParseException.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParseException;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.BackupData;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public class BackupFormatTest {

    private static BackupData sample() {
        Account cash = new Account(1, "Cash", new BigDecimal("100.50"), new BigDecimal("0.00"), 3);
        Category food = new Category(2, "Food", 2, 17);
        // The record holds the same cash and food objects as the lists, so the round trip must
        // rebuild those links. Its two trailing arguments are null, and getTransferTo must still
        // be null after decoding.
        Record lunch = new Record(5, 1700000000000L, 2, new BigDecimal("12.30"), "lunch", cash, food, null, null);
        Budget budget = new Budget(7, food, new BigDecimal("250"), BigDecimal.ZERO, 1698796800000L);
        return new BackupData(new ArrayList<>(Arrays.asList(lunch)), new ArrayList<>(Arrays.asList(food)),
                new ArrayList<>(Arrays.asList(cash)), new ArrayList<>(Arrays.asList(budget)));
    }

    @Test
    public void roundTripKeepsEveryValue() throws Exception {
        BackupData back = DateUtils.decodeBackup(DateUtils.encodeBackup(sample()));
        Record record = back.getRecords().get(0);
        // BigDecimal.equals also compares scale, so the amount must come back as 12.30, not 12.3.
        assertEquals(new BigDecimal("12.30"), record.getAmount());
        assertEquals(1700000000000L, record.getTime());
        assertEquals("lunch", record.getNote());
        // The decoded record still reaches its account's name and its category's icon.
        assertEquals("Cash", record.getAccount().getName());
        assertEquals(17, record.getCategory().getIcon());
        assertNull(record.getTransferTo());
        assertEquals(new BigDecimal("100.50"), back.getAccounts().get(0).getAmount());
        assertEquals(3, back.getAccounts().get(0).getIcon());
        assertEquals("Food", back.getCategories().get(0).getName());
        assertEquals(new BigDecimal("250"), back.getBudgets().get(0).getLimit());
    }

    @Test(expected = JsonParseException.class)
    public void truncatedFileIsRefused() throws Exception {
        String text = DateUtils.encodeBackup(sample());
        // Half the text ends inside the JSON, and it must be refused rather than read as partial
        // lists.
        DateUtils.decodeBackup(text.substring(0, text.length() / 2));
    }

    @Test(expected = JsonParseException.class)
    public void textWithoutTheListsIsRefused() {
        // Only the records list is present; the decoder must refuse the text instead of filling in
        // the lists that are missing.
        DateUtils.decodeBackup("{\"records\":[]}");
    }

    @Test(expected = JsonParseException.class)
    public void damagedAmountIsRefused() throws Exception {
        // Only the record's amount is written "12.30", so only that value becomes "12,30", which
        // is no valid decimal.
        DateUtils.decodeBackup(DateUtils.encodeBackup(sample()).replace("12.30", "12,30"));
    }
}
