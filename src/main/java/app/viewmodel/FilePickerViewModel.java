/*
 * Keeps the state of the backup picker screen. That state is a folder uri from
 * AppSettings.backupUri, a result code restored from saved state, and LiveData for the file list,
 * a step and a percent. loadFiles() turns currentUri into a tree DocumentFile and runs a mode 0
 * BackupFileLister on App.taskQueue. Its FilesCallback of kind 0 clears files on start and then
 * fills it with the sorted entries. canRead() checks the same uri without loading anything.
 */
package app.viewmodel;

import androidx.documentfile.provider.DocumentFile;
import android.app.Application;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.core.AppSettings;
import app.core.MoneyDatabase;
import database.TaskRunner;

import com.velrelix.app.mymoney.application.App;

public final class FilePickerViewModel extends AndroidViewModel {

    public final SavedStateHandle savedState;
    public final MoneyDatabase database;

    public int resCode;
    public final MutableLiveData files;
    public final MutableLiveData step;
    public final MutableLiveData percent;
    public String currentUri;

    public FilePickerViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        this.database = MoneyDatabase.getInstance(application.getApplicationContext());
        this.savedState = savedStateHandle;

        // res_cod is read from SavedStateHandle, so it survives the process being recreated.
        // Without it the code defaults to 41.
        this.resCode = savedStateHandle.get("res_cod") != null
                ? ((Integer) savedStateHandle.get("res_cod")).intValue()
                : 41;

        this.files = new MutableLiveData();
        // Step 1 and percent 20 are the same values FilesCallback.onFinished restores after a
        // task, so a fresh screen and a finished task look alike.
        this.step = new MutableLiveData(1);
        this.percent = new MutableLiveData(20);
        // The uri string is copied once, so a later change to AppSettings.backupUri is not seen
        // until this field is set again.
        this.currentUri = AppSettings.backupUri;
    }

    /**
     * False for a null uri, when canRead() is false, or on any exception.
     */
    public final boolean canRead() {
        try {
            Uri uri = this.currentUri != null ? Uri.parse(this.currentUri) : null;
            DocumentFile documentFile = uri != null
                    ? DocumentFile.fromTreeUri(this.getApplication().getApplicationContext(), uri)
                    : null;
            return documentFile != null && documentFile.canRead();
        }
        catch (Exception e) {
        }
        return false;
    }

    public final void loadFiles() {
        // A null uri does nothing: files keeps its previous value and no callback runs.
        Uri currentUri = this.currentUri != null ? Uri.parse(this.currentUri) : null;
        if (currentUri != null) {
            // If fromTreeUri gives null, the lister returns an empty list.
            DocumentFile fromUri =
                    DocumentFile.fromTreeUri(this.getApplication().getApplicationContext(), currentUri);

            TaskRunner queue = App.taskQueue;
            BackupFileLister task = new BackupFileLister(0, fromUri);
            queue.execute(new FilesCallback(this, 0), task);
        }
    }
}
