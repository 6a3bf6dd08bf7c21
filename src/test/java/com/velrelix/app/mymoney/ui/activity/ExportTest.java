/*
 * Tests the CSV export screen: it picks May 1 and May 2 with the date dialogs, presses export and
 * answers the create-document request with a uri. The first test writes into DocumentFolder and
 * checks every line of the file, and the second points at a uri no provider serves and expects the
 * generic error message. The activity field is set by export and read by the tests' waits and
 * lookups, so export has to run first.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.DocumentFolder;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ExportTest extends AppTestCase {
    private ExportActivity activity;

    /**
     * Local time in May 2024; clear() zeroes every field first, so minutes, seconds and
     * milliseconds are 0.
     */
    private static long at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2024, Calendar.MAY, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Same polling as the backup test: at most 100 rounds of 100 ms, with the main looper drained
     * each round.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private void pickDate(int button, int day) {
        activity.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        // The date dialog is a DialogFragment, so its picker is reached through getDialog() once
        // the looper has shown it.
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.box_date_pick");
        DatePickerDialog picker = (DatePickerDialog) box.getDialog();
        picker.getDatePicker().updateDate(2024, Calendar.MAY, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the export screen, picks May 1 to May 2 and answers the document picker with the given uri. */
    private Intent export(Uri document) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExportActivity.class).putExtra("key_internal_call", true);
        activity = Robolectric.buildActivity(ExportActivity.class, intent).setup().get();
        pickDate(R.id.btn_from, 1);
        pickDate(R.id.btn_to, 2);
        assertEquals("May 01, 2024", ((Button) activity.findViewById(R.id.btn_from)).getText().toString());
        assertEquals("May 02, 2024", ((Button) activity.findViewById(R.id.btn_to)).getText().toString());
        activity.findViewById(R.id.btn_export).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The document uri is handed back as the picker's result, and the export then writes to
        // that uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
        return picker;
    }

    @Test
    public void theRecordsOfTheChosenDaysAreWrittenToTheChosenDocument() throws Exception {
        MoneyDatabase db = MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.insertDefaultAccounts();
        db.insertDefaultCategories();
        Account cash = db.getAccount(1);
        Account card = db.getAccount(2);
        Category food = db.getCategories().stream().filter(c -> c.getId() == 5).findFirst().get();
        // One minute before May 1 begins, and therefore outside the range.
        db.saveRecord(new Record(10, at(1, 0) - 60000, 2, new BigDecimal("7"), "Late snack", cash, food, null, null));
        db.saveRecord(new Record(11, at(1, 9), 2, new BigDecimal("12.3"), "Coffee \"Arabica\" beans", cash, food, null, null));
        db.saveRecord(new Record(12, at(2, 18), 3, new BigDecimal("100"), "", null, null, card, cash));
        // Exactly midnight at the start of May 3, and also left out, so the end date covers all of
        // May 2 and nothing after it.
        db.saveRecord(new Record(13, at(3, 0), 2, new BigDecimal("4.5"), "Tea", card, food, null, null));

        DocumentFolder.install();
        Intent picker = export(DocumentFolder.document("may.csv"));
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertTrue(picker.getStringExtra(Intent.EXTRA_TITLE).matches("export_.*\\.csv"));
        waitFor(() -> activity.getString(R.string.exported_successfully).equals(ShadowToast.getTextOfLatestToast()));

        List<String> lines = Files.readAllLines(new File(DocumentFolder.folder, "may.csv").toPath());
        // The header plus records 11 and 12; both boundary records are absent.
        assertEquals(3, lines.size());
        // Every field is quoted, and each line ends with a space after the last field.
        assertEquals("\"TIME\",\"TYPE\",\"AMOUNT\",\"CATEGORY\",\"ACCOUNT\",\"NOTES\" ", lines.get(0));
        // Inner quotes are doubled as CSV requires, and 12.3 is written with two decimals as
        // 12.30.
        assertEquals("\"May 01, 2024 9:00 AM\",\"(-) Expense\",\"12.30\",\"Food\",\"Cash\",\"Coffee \"\"Arabica\"\" beans\" ", lines.get(1));
        // A transfer has no category, so that field holds "  -  ", and the account field reads
        // from->to.
        assertEquals("\"May 02, 2024 6:00 PM\",\"(*) Transfer\",\"100.00\",\"  -  \",\"Card->Cash\",\"\" ", lines.get(2));
    }

    @Test
    public void aDocumentThatCannotBeWrittenIsReported() throws Exception {
        // No provider serves this authority, so the write fails and the error box appears.
        export(Uri.parse("content://nowhere/document/may.csv"));
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") != null);
        ShadowLooper.idleMainLooper();
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg");
        TextView message = box.getView().findViewById(R.id.id_tv_message);
        assertEquals(activity.getString(R.string.msg_something_wrong), message.getText().toString());
    }
}
