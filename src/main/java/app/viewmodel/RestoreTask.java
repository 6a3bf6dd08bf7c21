/*
 * Reads the whole document at fileUri as text after a two-second pause, decodes it with
 * DateUtils.decodeBackup and passes the result to MoneyDatabase.restoreBackup. Reading and
 * restoring sit in separate try blocks, so a failure while reading returns before the database is
 * touched. DataManager gets event 15 only after the restore step finishes.
 */
package app.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import app.core.DateUtils;
import app.core.MoneyDatabase;
import app.database.RestoreException;
import app.database.DataManager;

import com.google.gson.JsonParseException;
import com.velrelix.app.mymoney.model.BackupData;

import util.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Restores a backup from a document uri. Returns 4 on success, 5 on a runtime or I/O failure while
 * reading, 8 on RestoreException or text that is not a backup, 9 on anything else.
 */
public final class RestoreTask implements Callable {

    public final String fileUri;
    public final ContentResolver resolver;
    public final DataManager dataManager;
    public final MoneyDatabase db;

    public RestoreTask(MoneyDatabase db, Context context, String uri) {
        this.db = db;
        this.dataManager = DataManager.getInstance(context);
        this.resolver = context.getContentResolver();
        this.fileUri = uri;
    }

    @Override
    public final Object call() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        String text;

        try {
            Uri uri = Uri.parse(this.fileUri);
            InputStream stream = this.resolver.openInputStream(uri);
            // A null stream becomes a NullPointerException, which the first catch maps to 5.
            Objects.requireNonNull(stream);

            try {
                text = FileIO.readText(stream);
            } finally {
                stream.close();
            }

        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            return 5;
        } catch (RestoreException e) {
            // The first catch already takes RuntimeException and IOException, so RestoreException
            // is a separate checked type. It maps to 8 without a stack trace.
            return 8;
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }

        try {
            BackupData backupData = DateUtils.decodeBackup(text);
            this.db.restoreBackup(backupData);
        } catch (JsonParseException e) {
            // JsonParseException is a RuntimeException, so it has to be caught before the general
            // runtime catch to give 8 instead of 9.
            return 8;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return 9;
        }
        // The event is sent only when decoding and restoring ended without an exception.
        if (this.dataManager != null) {
            this.dataManager.sendEvent(15);
        }
        return 4;
    }
}
