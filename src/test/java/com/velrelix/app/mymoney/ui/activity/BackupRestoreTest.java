/*
 * Drives the backup and restore screen under Robolectric: it seeds a database, writes a backup
 * into the folder that DocumentFolder supplies, then restores that backup and compares text
 * snapshots of every account, category, record and budget. Each test first calls
 * seedAndChooseFolder, which sets the db and activity fields that the other helpers read. Work
 * that finishes off the main thread is awaited with waitFor, which idles the main looper between
 * polls so that posted results and toasts arrive. The second test damages the backup and checks
 * that the restore is refused with the corrupted-file message and that the stored data is left as
 * it was.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.DateUtils;
import app.core.MoneyDatabase;
import app.database.DataManager;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.DocumentFolder;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import util.FileIO;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class BackupRestoreTest extends AppTestCase {
    /**
     * One fixed timestamp shared by the seeded records and the budget, so backup contents do not
     * depend on the clock; records 12 and 13 sit 60000 and 120000 ms after it.
     */
    private static final long MAY_2 = 1714640400000L;
    private MoneyDatabase db;
    private BackupRestoreActivity activity;

    /**
     * Polls at most 100 times with 100 ms sleeps, about 10 seconds in all. Each round drains the
     * main looper so work posted from background threads runs, and the final assert fails the test
     * if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Draining the looper after the click lets posted handlers and fragment transactions finish
     * before the next lookup.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * get() throws NoSuchElementException for an unknown id, so the default categories must
     * already be inserted.
     */
    private Category category(long id) {
        return db.getCategories().stream().filter(c -> c.getId() == id).findFirst().get();
    }

    /** Seeds records, a budget and an account of one's own, then opens the screen on a chosen folder. */
    private String seedAndChooseFolder() throws Exception {
        db = MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.insertDefaultAccounts();
        db.insertDefaultCategories();
        // A user-made account next to the defaults, so the backup has to carry more than the
        // built-in rows.
        db.saveAccountInTransaction(new Account(4, "Wallet", new BigDecimal("40.00"), new BigDecimal("40.00"), R.drawable.ic_account_cash));
        Account cash = db.getAccount(1);
        Account card = db.getAccount(2);
        db.saveRecord(new Record(11, MAY_2, 2, new BigDecimal("12.30"), "Lunch", cash, category(5), null, null));
        db.saveRecord(new Record(12, MAY_2 + 60000, 1, new BigDecimal("2500"), "May pay", card, category(107), null, null));
        // A type 3 transfer from card to cash has no account or category, which is why snapshot
        // prints it differently.
        db.saveRecord(new Record(13, MAY_2 + 120000, 3, new BigDecimal("100"), "", null, null, card, cash));
        // The budget is on the lunch's category and month, so the backup later reports 12.30 spent
        // for it.
        db.saveBudget(new Budget(21, category(5), new BigDecimal("300"), BigDecimal.ZERO, MAY_2));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackupRestoreActivity.class).putExtra("key_internal_call", true);
        activity = Robolectric.buildActivity(BackupRestoreActivity.class, intent).setup().get();
        // The first backup press only shows a hint box; confirming it starts the folder picker,
        // and only the second press, after a folder is chosen, writes the file.
        click(R.id.btn_backup);
        DialogFragment hint = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg");
        hint.getView().findViewById(R.id.id_btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        // Answers the tree picker with the folder uri from DocumentFolder.install(), so the backup
        // lands in DocumentFolder.folder.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(DocumentFolder.install()));
        click(R.id.btn_backup);
        // The backup runs asynchronously, and its success toast is the only signal waited on.
        waitFor(() -> activity.getString(R.string.back_up_successful).equals(ShadowToast.getTextOfLatestToast()));
        return snapshot();
    }

    /** Every stored value, icons included, as text. */
    private String snapshot() {
        StringBuilder text = new StringBuilder();
        for (Account a : db.getAccounts()) {
            text.append(a.getId()).append(a.getName()).append(a.getAmount()).append(a.getInitial()).append(a.getIcon()).append('\n');
        }
        for (Category c : db.getCategories()) {
            text.append(c.getId()).append(c.getName()).append(c.getType()).append(c.getIcon()).append('\n');
        }
        for (Record r : db.getRecords()) {
            // For type 3 it prints from>to account ids; for other types it prints account,
            // category and category icon. Fields are appended without separators, so the result is
            // fit only for equality checks.
            text.append(r.getId()).append(r.getTime()).append(r.getType()).append(r.getAmount()).append(r.getNote())
                    .append(r.getType() == 3 ? r.getTransferFrom().getId() + ">" + r.getTransferTo().getId()
                            : r.getAccount().getId() + "/" + r.getCategory().getId() + "/" + r.getCategory().getIcon()).append('\n');
        }
        for (Budget b : db.getBudgets()) {
            text.append(b.getId()).append(b.getCategory().getId()).append(b.getLimit()).append(b.getTime()).append('\n');
        }
        return text.toString();
    }

    /** Opens the restore box, waits for its list and picks the only backup file in it; returns the name shown. */
    private String restoreTheBackup() throws Exception {
        click(R.id.btn_restore);
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.box_restore");
        RecyclerView files = box.getView().findViewById(R.id.rv);
        // Exactly one item is expected, so any non-backup file in the folder, such as notes.txt in
        // the first test, must not be listed.
        waitFor(() -> files.getAdapter().getItemCount() == 1);
        // Measure and layout make the RecyclerView bind its rows; without them
        // findViewHolderForAdapterPosition returns null.
        files.measure(0, 0);
        files.layout(0, 0, 480, 1000);
        // The shown name is captured from the row before that row is clicked.
        TextView name = files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        files.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        return name.getText().toString();
    }

    @Test
    public void aBackupRestoredIntoAnEmptiedDatabaseEqualsTheOriginal() throws Exception {
        String original = seedAndChooseFolder();
        // Right after seeding, the backup is the only entry in the folder.
        String backup = DocumentFolder.folder.list()[0];
        assertTrue(backup.matches("MyMoneyBackup_.*\\.mbak"));
        try (FileInputStream in = new FileInputStream(new File(DocumentFolder.folder, backup))) {
            Budget food = DateUtils.decodeBackup(FileIO.readText(in)).getBudgets().get(0);
            assertEquals(0, new BigDecimal("12.30").compareTo(food.getAmount())); // the lunch of its month
        }
        // An unrelated file placed in the backup folder; restoreTheBackup still expects a list of
        // one.
        new File(DocumentFolder.folder, "notes.txt").createNewFile();
        // A nonzero icon here means the restore has to bring icons back, not just names.
        assertTrue(category(5).getIcon() != 0);
        db.deleteRecord(null);
        db.deleteBudget(null);
        db.deleteAccount(null);
        db.deleteCategory(null);
        // The empty snapshot confirms that these null-argument deletes left every table empty
        // before the restore.
        assertEquals("", snapshot());

        assertEquals(backup, restoreTheBackup());
        waitFor(() -> activity.getString(R.string.restored_successfully).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(original, snapshot());
        assertEquals(15, DataManager.getInstance(activity).refreshEvent.getValue());
    }

    @Test
    public void aDamagedBackupIsRefusedWithItsMessageAndTheDataStays() throws Exception {
        seedAndChooseFolder();
        File backup = DocumentFolder.folder.listFiles()[0];
        try (RandomAccessFile file = new RandomAccessFile(backup, "rw")) {
            // Overwrites one byte five bytes before the end with '#', which damages the content
            // while the file keeps its name and stays listed.
            file.seek(file.length() - 5);
            file.write('#');
        }
        // Added after the backup, so a restore that went through would drop it and change the
        // snapshot.
        db.saveRecord(new Record(14, MAY_2, 2, new BigDecimal("3"), "Tea", db.getAccount(1), category(5), null, null));
        String before = snapshot();

        restoreTheBackup();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") != null);
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg");
        // Idling lets the message box create its view before the text is read.
        ShadowLooper.idleMainLooper();
        TextView message = box.getView().findViewById(R.id.id_tv_message);
        assertEquals(activity.getString(R.string.msg_backup_file_corrupted), message.getText().toString());
        assertEquals(before, snapshot());
        assertNotEquals(activity.getString(R.string.restored_successfully), ShadowToast.getTextOfLatestToast());

        // a whole file whose text is not a backup
        box.getView().findViewById(R.id.id_btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        try (FileOutputStream out = new FileOutputStream(backup)) {
            // Valid JSON that is not a backup must meet the same refusal as a damaged file.
            FileIO.writeToFile(out.getFD(), "{\"records\":[]}");
        }
        restoreTheBackup();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") != null);
        ShadowLooper.idleMainLooper();
        box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg");
        message = box.getView().findViewById(R.id.id_tv_message);
        assertEquals(activity.getString(R.string.msg_backup_file_corrupted), message.getText().toString());
        assertEquals(before, snapshot());
    }
}
