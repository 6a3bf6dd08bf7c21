/*
 * Exports the records between startTime and endTime as CSV text and writes it to the document at
 * target. It returns 3 when written and 4 on any failure while opening or writing. Each record
 * becomes one line of six quoted columns that follow the header. A transfer puts a dash in the
 * category column and "from->to" account names in the account column. The whole file is built in
 * memory between two fixed two-second pauses before the descriptor is opened.
 */
package app.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.core.AmountFormatter;
import app.core.AppSettings;
import app.core.DateUtils;
import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Record;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class CsvExportTask implements Callable {

    public final long startTime;
    public final long endTime;
    public final MoneyDatabase database;
    public final ContentResolver resolver;
    public final Uri target;

    public CsvExportTask(long startTime, long endTime, MoneyDatabase database, Context context, Uri target) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.database = database;
        this.resolver = context.getContentResolver();
        this.target = target;
    }

    @Override
    public final Object call() {
        try {
            // An interrupt is ignored and the export goes on.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            // ignore
        }
        ArrayList records = this.database.getRecordsBetween(startTime, endTime);
        // Every line, the header included, ends with a space after the closing quote and then a
        // newline.
        StringBuilder builder = new StringBuilder("\"TIME\",\"TYPE\",\"AMOUNT\",\"CATEGORY\",\"ACCOUNT\",\"NOTES\" \n");
        Iterator it = records.iterator();
        while (it.hasNext()) {
            Record record = (Record) it.next();
            // Inside this branch the type is always TRANSFER, so the label chosen below is always
            // "(*) Transfer".
            if (record.getType() == Record.TYPE_TRANSFER) {
                builder.append("\"");
                builder.append(
                        DateUtils.format(record.getTime(), "MMM dd, yyyy h:mm a", AppSettings.locale)
                );
                builder.append("\",\"");
                builder.append(
                        record.getType() == Record.TYPE_INCOME
                                ? "(+) Income"
                                : record.getType() == Record.TYPE_EXPENSE
                                ? "(-) Expense"
                                : record.getType() == Record.TYPE_TRANSFER
                                ? "(*) Transfer"
                                : ""
                );
                builder.append("\",\"");
                builder.append(AmountFormatter.format(record.getAmount()));
                // Closes the amount column, writes a literal dash with spaces as the category, and
                // opens the account column.
                builder.append("\",\"  -  \",\"");
                Account transferFrom = record.getTransferFrom();
                Account transferTo = record.getTransferTo();
                // Both account names have their quotes doubled. A null transfer account throws
                // here, before the file is opened, and the exception leaves call().
                builder.append(transferFrom.getName().replace("\"", "\"\""));
                builder.append("->");
                builder.append(transferTo.getName().replace("\"", "\"\""));
            } else {
                builder.append("\"");
                builder.append(
                        DateUtils.format(record.getTime(), "MMM dd, yyyy h:mm a", AppSettings.locale)
                );
                builder.append("\",\"");
                // Income and expense get their labels. A type that matches none of the three gives
                // an empty column.
                builder.append(
                        record.getType() == Record.TYPE_INCOME
                                ? "(+) Income"
                                : record.getType() == Record.TYPE_EXPENSE
                                ? "(-) Expense"
                                : record.getType() == Record.TYPE_TRANSFER
                                ? "(*) Transfer"
                                : ""
                );
                builder.append("\",\"");
                builder.append(AmountFormatter.format(record.getAmount()));
                builder.append("\",\"");
                // Category and account must be set on every non-transfer record, or the export
                // throws before any file is written.
                builder.append(record.getCategory().getName().replace("\"", "\"\""));
                builder.append("\",\"");
                builder.append(record.getAccount().getName().replace("\"", "\"\""));
            }
            builder.append("\",\"");
            // A null note is written as the text "null".
            // A quote inside a value is doubled, so it stays inside its column.
            builder.append(String.valueOf(record.getNote()).replace("\"", "\"\""));
            builder.append("\" \n");
        }
        String csv = builder.toString();
        try {
            // The second pause comes after the text is built and before the file is opened.
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            // ignore
        }
        try {
            // A null descriptor becomes an exception and returns 4, like any other write failure.
            ParcelFileDescriptor openFileDescriptor =
                    this.resolver.openFileDescriptor(this.target, "w");
            Objects.requireNonNull(openFileDescriptor);
            FileOutputStream fileOutputStream = new FileOutputStream(openFileDescriptor.getFileDescriptor());
            try {
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                fileOutputStream.write(csv.getBytes());
            } finally {
                // Both closes are in finally, stream first and then descriptor, so they run even
                // when write throws.
                fileOutputStream.close();
                openFileDescriptor.close();
            }
            return 3;
        } catch (Exception e) {
            return 4;
        }
    }
}
