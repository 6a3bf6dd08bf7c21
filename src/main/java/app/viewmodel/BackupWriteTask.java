/*
 * Runs one of two background jobs, chosen by the step that the constructor sets. Step 0 reads
 * categories, accounts, records and budgets from MoneyDatabase and swaps each icon resource for
 * its CategoryTable id. It then encodes everything with DateUtils.encodeBackup and writes it to a
 * dated .mbak file in the chosen folder, returning 4 on success and 5, 6, 7 or 9 on failure. Step
 * 1 sums all account amounts, takes the newest record, makes sure each widget id has a row in
 * table_widget and returns a WidgetSummary.
 */
package app.viewmodel;

import androidx.documentfile.provider.DocumentFile;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.core.CategoryTable;
import app.core.DateUtils;
import app.core.MoneyDatabase;
import app.core.WidgetSummary;
import app.database.WidgetConfigDatabase;

import com.velrelix.app.mymoney.application.ActionWidgetProvider;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.BackupData;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;

import util.FileIO;

import app.model.WidgetConfig;

import java.io.IOException;
import java.math.BigDecimal;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Step 0 writes a backup file and returns a result code. Step 1 builds a WidgetSummary for the
 * given widgets. context and target hold different types for each step.
 */
public final class BackupWriteTask implements Callable {

    /**
     * Holds a ContentResolver for step 0 and a WidgetConfigDatabase for step 1. call() casts it
     * without a check, so it must match step.
     */
    public final Object context;
    /**
     * Holds a DocumentFile folder for step 0 and int[] widget ids for step 1. It is not final
     * because step 0 sets it to null when the folder can't be read, and that null later picks code
     * 5 over 6.
     */
    public Object target;
    public int step; // 0: write a backup, otherwise: load the widgets
    public final MoneyDatabase db;

    /**
     * Constructor for writing a backup into the folder at the given uri
     * @param db MoneyDatabase
     * @param context Context
     * @param uri Uri of the folder
     */
    public BackupWriteTask(MoneyDatabase db, Context context, Uri uri) {
        this.step = 0;
        this.db = db;
        this.context = context.getContentResolver();
        this.target = DocumentFile.fromTreeUri(context.getApplicationContext(), uri);
    }

    /**
     * The extra int is ignored, so this behaves exactly like the three-argument constructor and
     * runs step 0.
     */
    public BackupWriteTask(MoneyDatabase db, Context context, Uri uri, int i) {
        this(db, context, uri);
    }

    /**
     * Constructor for Widget Display
     * @param context Context
     * @param targetArr widget ids, or null for all widgets of the app
     */
    public BackupWriteTask(Context context, int[] targetArr) {
        this.step = 1;
        this.db = MoneyDatabase.getInstance(context);
        this.context = WidgetConfigDatabase.getInstance(context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // With a null array, the ids are read from AppWidgetManager for ActionWidgetProvider when
        // the task is built. A widget added after that is not included.
        this.target = targetArr == null
                ? appWidgetManager.getAppWidgetIds(
                new ComponentName(context, ActionWidgetProvider.class))
                : targetArr;
    }

    @Override
    public final Object call() {
        switch (this.step) {

            case 0: { // write a backup
                int errorCode;
                int result;
                // The category and account objects in these lists are changed in place below, so
                // their icon fields stop holding resource ids.
                ArrayList categories = this.db.getCategories();
                ArrayList accounts = this.db.getAccounts();
                ArrayList records = this.db.getRecords();
                ArrayList budgets = this.db.getBudgets();
                String fileName;

                Iterator categoryIterator = categories.iterator();
                while (categoryIterator.hasNext()) {
                    Category category = (Category) categoryIterator.next();
                    // Each icon resource is replaced by its CategoryTable id before encoding, so
                    // the backup stores those ids.
                    category.setIcon(CategoryTable.getIdByIconResource(category.getIcon()));
                }
                Iterator accountIterator = accounts.iterator();
                while (accountIterator.hasNext()) {
                    Account account = (Account) accountIterator.next();
                    account.setIcon(CategoryTable.getIdByIconResource(account.getIcon()));
                }
                BackupData backupData = new BackupData(records, categories, accounts, budgets);
                ContentResolver contentResolver = (ContentResolver) this.context;
                try {
                    // Waits a fixed two seconds before writing. An interrupt only prints the
                    // trace, and the backup still goes ahead.
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                try {
                    // "Hmm" is the hour on a 24-hour clock without a leading zero, followed by
                    // minutes, so 9:05 gives "905" and 21:05 gives "2105".
                    fileName = "MyMoneyBackup_" +
                            DateUtils.format(new Date().getTime(), "dd_MM_yy_Hmm", Locale.ENGLISH) +
                            ".mbak";

                    // When canRead() is false the folder is dropped, so the requireNonNull below throws
                    // and the catch returns 5.
                    if (this.target != null) {
                        if (!((DocumentFile) this.target).canRead()) {
                            this.target = null;
                        }
                    }

                    DocumentFile folder = (DocumentFile) this.target;
                    Objects.requireNonNull(folder);
                    // findFile returns an existing file with the same name. The name has minute
                    // precision, so a second backup within the same minute reuses that file
                    // instead of adding one.
                    DocumentFile documentFile = folder.findFile(fileName);
                    if (documentFile == null) {
                        DocumentFile folder2 = (DocumentFile) this.target;
                        Objects.requireNonNull(folder2);
                        // Falls back to createFile when findFile gives null. If both give
                        // null, the result is code 6.
                        documentFile = folder2.createFile("application/octet-stream", fileName);
                    }

                    Objects.requireNonNull(documentFile);

                    // open the uri for writing
                    ParcelFileDescriptor openFileDescriptor =
                            contentResolver.openFileDescriptor(documentFile.getUri(), "w");

                    // openFileDescriptor can return null. requireNonNull turns that into a
                    // NullPointerException, handled like the other null cases.
                    Objects.requireNonNull(openFileDescriptor);

                    // write the output stream
                    try {
                        // The whole backup is encoded in memory before it is written. A
                        // GeneralSecurityException anywhere in this try block gives code 7, and
                        // the finally closes the descriptor even when writing fails.
                        FileIO.writeToFile(
                                openFileDescriptor.getFileDescriptor(),
                                DateUtils.encodeBackup(backupData)
                        );
                    } finally {
                        // close the descriptor
                        openFileDescriptor.close();
                    }
                    result = 4;
                } catch (NullPointerException
                         | IOException e) {
                    // target is null only when no folder was given or canRead() was false, so 5
                    // marks a missing or unreadable folder. 6 marks a failure while the folder was
                    // present, such as findFile and createFile both giving null.
                    if (this.target == null) {
                        errorCode = 5;
                    } else {
                        errorCode = 6;
                    }
                    return errorCode;
                } catch (GeneralSecurityException e){
                    errorCode = 7;
                    return errorCode;
                } catch (Exception e) {
                    // Any other exception is reported as 9 through result instead of an early
                    // return.
                    result = 9;
                }

                return result;
            }

            default: // load the widgets
                 {
                    ArrayList configs = new ArrayList();
                    ArrayList accounts = this.db.getAccounts();
                    // Starts at zero and adds each account amount, so an empty account list gives
                    // a balance of 0.
                    BigDecimal totalBalance = BigDecimal.ZERO;
                    Iterator it = accounts.iterator();
                    while (it.hasNext()) {
                        totalBalance = totalBalance.add(((Account) it.next()).getAmount());
                    }
                    // Records are sorted by rec_id descending and the first one is used. A null or
                    // empty list puts a null record into the summary.
                    ArrayList lastRecords = this.db.getRecords("rec_id", "desc", null);
                    Record record = (lastRecords == null || lastRecords.size() <= 0) ? null : (Record) lastRecords.get(0);
                    for (int i : (int[]) this.target) {
                        WidgetConfigDatabase widgetConfigDatabase = (WidgetConfigDatabase) this.context;
                        WidgetConfig storedConfig = widgetConfigDatabase.getWidgetConfig(i);
                        // A widget id with no stored row gets defaults: wgt_total 1, wgt_dark 0,
                        // and wgt_smart and wgt_pass set to 1 or 0 from App.proWidgetSupported and
                        // App.passCodeSupported. replace writes a new row, or overwrites one with
                        // the same key.
                        if (storedConfig == null) {
                            int smart = App.proWidgetSupported ? 1 : 0;
                            int pass = App.passCodeSupported ? 1 : 0;
                            SQLiteDatabase writableDatabase = widgetConfigDatabase.getWritableDatabase();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("wgt_id", Integer.valueOf(i));
                            contentValues.put("wgt_total", Integer.valueOf(1));
                            contentValues.put("wgt_smart", smart);
                            contentValues.put("wgt_dark", 0);
                            contentValues.put("wgt_pass", pass);
                            writableDatabase.replace("table_widget", null, contentValues);
                        }
                        // The config is read again after the insert. An id that still has no row
                        // is left out of the list rather than causing a failure.
                        WidgetConfig config = widgetConfigDatabase.getWidgetConfig(i);
                        if (config != null) {
                            configs.add(config);
                        }
                    }
                    return new WidgetSummary(configs, totalBalance, record);
                }
        }
    }
}
