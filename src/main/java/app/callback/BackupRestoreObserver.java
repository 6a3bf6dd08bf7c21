/*
 * Drives the backup and restore screen from three sources: the system folder-picker result, an
 * operation-code LiveData (mode 0) and a status-code LiveData (any other mode). The operation
 * observer stores the current code and the matching progress and success messages on the activity.
 * The status observer later reads those fields to show the loading box, a toast or an error
 * dialog. So the operation code has to arrive before statuses 3 to 6 and 8 for the right text and
 * error to be chosen. The picker callback keeps access to the chosen folder, saves it, reloads
 * settings and lists its files.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.BackupRestoreActivity;

import app.dialog.LoadingBoxDialog;
import app.viewmodel.FilePickerViewModel;
import androidx.preference.PreferenceManager;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

public final class BackupRestoreObserver implements ActivityResultCallback, Observer {
    public final int mode;
    public final BackupRestoreActivity activity;

/**
 * onActivityResult ignores the mode. For the two LiveData streams, create separate instances, one
 * with mode 0 and one with a non-zero mode.
 */
public BackupRestoreObserver(BackupRestoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

@Override
public final void onActivityResult(Object value) {
        ActivityResult activityResult = (ActivityResult) value;
        Intent resultData = activityResult.getData();
        // Only a confirmed pick that carries a URI goes on. A cancel or an empty result does
        // nothing and leaves the previous folder in place.
        if (activityResult.getResultCode() == Activity.RESULT_OK && resultData != null && resultData.getData() != null) {
            Uri pathUri = resultData.getData();
            // Taking persistable read and write permission keeps the folder usable after restarts,
            // so the stored URI stays valid for later backups.
            activity.getContentResolver().takePersistableUriPermission(pathUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // Remember the chosen directory in the default preferences
            FilePickerViewModel viewModel = activity.viewModel;
            // The URI is set on the view model first and then written under key_backup_uri.
            // Reloading App.settings afterwards lets code that reads the settings see the new
            // folder.
            String uri = viewModel.currentUri = pathUri.toString();
            Context applicationContext = viewModel.getApplication().getApplicationContext();
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putString("key_backup_uri", uri)
                    .apply();
            App.settings.loadPreferences();
            // Files are listed only if the view model can read the folder. Otherwise the choice is
            // still saved, but no toast appears and no listing runs.
            if (activity.viewModel.canRead()) {
                Toast.makeText(activity, "Directory selected.", Toast.LENGTH_SHORT).show();
                activity.viewModel.loadFiles();
            }
        }
    }

@Override
public final void onChanged(Object value) {
        switch (mode) {
            case 0: {
                        // 20: reset, 21: backup, 22: restore
                        Integer code = (Integer) value;
                        if (code != null) {
                            // The code is stored even when it is unknown, so later error choices
                            // in the status branch compare against the last code received.
                            activity.operation = code;
                            switch (code) {
                                // These two fields carry messages, not paths. Status 3 shows
                                // progressText as the loading text, and status 4 toasts
                                // successText. Code 20 clears both to empty strings.
                                case 22: {
                                    activity.successText = activity.getString(R.string.restored_successfully);
                                    activity.progressText = activity.getString(R.string.restoring_backup_);
                                    break;
                                }
                                case 21: {
                                    activity.progressText = activity.getString(R.string.backing_up);
                                    activity.successText = activity.getString(R.string.back_up_successful);
                                    break;
                                }
                                case 20: {
                                    activity.progressText = "";
                                    activity.successText = "";
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }

                    return;
            default: {
                        Integer code = (Integer) value;
                        if (code != null) {
                            // Status 1 closes the loading box. Statuses 2 and 3 show it, with a
                            // generic text or the operation's text. Status 4 closes it and toasts
                            // success. Statuses 5 through 9 close it and may show an error dialog.
                            switch (code) {
                                case 1: {
                                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                                    break;
                                }
                                case 2: {
                                    LoadingBoxDialog.showText(activity.getSupportFragmentManager(), activity.getString(R.string.please_wait_));
                                    break;
                                }
                                case 3: {
                                    LoadingBoxDialog.showText(activity.getSupportFragmentManager(), activity.progressText);
                                    break;
                                }
                                case 4: {
                                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                                    Toast.makeText(activity, activity.successText, Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                case 5: {
                                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                                    // Status 5 shows a folder-access error during backup (21) and
                                    // a missing-file error for anything else, including restore
                                    // (22) and reset (20).
                                    if (activity.operation == 21) {
                                        // Each error dialog gets a distinct request code, 11
                                        // through 16 across these branches.
                                        activity.showErrorDialog(activity.getString(R.string.msg_unable_to_access_directory), 11);
                                    } else {
                                        activity.showErrorDialog(activity.getString(R.string.msg_make_sure_file_exist), 12);
                                    }
                                    break;
                                }
                                case 6: {
                                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                                    // Status 6 only reports an error during backup; for any other
                                    // operation the box just closes.
                                    if (activity.operation == 21) {
                                        activity.showErrorDialog(activity.getString(R.string.msg_unable_create_backup_file), 14);
                                    }
                                    break;
                                }
                                case 7: {
                                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                                    activity.showErrorDialog(activity.getString(R.string.msg_internal_error), 15);
                                    break;
                                }
                                case 8: {
                                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                                    // Status 8 shows the corrupted-backup error only while the
                                    // operation is restore (22); otherwise the box closes with no
                                    // message.
                                    if (activity.operation == 22) {
                                        activity.showErrorDialog(activity.getString(R.string.msg_backup_file_corrupted), 13);
                                    }
                                    break;
                                }
                                case 9: {
                                    LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                                    activity.showErrorDialog(activity.getString(R.string.msg_something_wrong), 16);
                                }

                                break;
                            }
                        }
                    }

                    return;
        }
    }
}
