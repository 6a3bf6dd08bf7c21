/*
 * Drives the migration screen from three sources: status values observed from the view model,
 * results from message boxes, and the file the user picked. The view model's pendingCount picks
 * the flow. Statuses 1 and 2 update the loading box text, 3 ends the flow successfully and 4 ends
 * it with an error. A successful export returns a readable content URI of the exported file, while
 * a successful import shows a completion box. A picked file starts an import task on the app's
 * task queue, with status callbacks built for statuses 2 and 3, and onChanged handles those
 * statuses.
 */
package app.callback;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;

import app.database.MigrationFile;
import app.dialog.LoadingBoxDialog;
import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;
import app.task.MigrationTask;
import app.ui.list.BundleUtils;
import app.viewmodel.StatusCallback;
import app.viewmodel.StatusViewModel;
import database.TaskRunner;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.MigrationActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;

public final class MigrationListener implements
        Observer, FragmentResultListener,
        ActivityResultCallback {

    public final MigrationActivity activity;

    public MigrationListener(MigrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        // The observed value is cast to Integer, and a null status is ignored.
        final Integer status = (Integer) value;
        if (status != null) {

            // Set only by statuses 1 and 2; every other status returns before the text is shown.
            String stage = null;

            // mode 100 is the export flow, any other mode imports
            if (activity.migrationViewModel.pendingCount == 100) {

                switch (status) {

                    case 1:
                        stage = activity.getString(R.string.msg_migration_collecting_);
                        break;

                    case 2:
                        stage = activity.getString(R.string.msg_migration_preparing_);
                        break;

                    case 3: {
                        LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                        final Intent intent = new Intent();
                        // The path is filesDir/temp/mymoney.data. The URI for that file is sent
                        // back with read permission granted to the receiver, under result 20,
                        // before the activity finishes.
                        final File file = new File(new File(
                                new File(activity.getFilesDir(),
                                        "temp").getAbsolutePath(),
                                "mymoney.data").getAbsolutePath());
                        final Uri uri = FileProvider.getUriForFile(activity, "com.velrelix.app.mymoney.free.fileprovider", file);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        activity.setResult(20, intent);
                        activity.finish();
                    }
                    return;

                    case 4: {
                        LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                        // An export failure only sets result 22; the activity stays open.
                        activity.setResult(22);
                    }
                    return;

                    default:
                        // Any other status just closes the loading box.
                        LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                        return;
                }
                LoadingBoxDialog.showText(activity.getSupportFragmentManager(), stage);
            } else {

                switch (status) {

                    case 1:
                        stage = activity.getString(R.string.msg_migration_importing_);
                        break;
                    case 2:
                        stage = activity.getString(R.string.msg_migration_configuring_);
                        break;

                    case 3:
                        LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                        // Result 23 is set before the box is shown; if the box's result reaches
                        // onFragmentResult, its type 9 finishes the activity.
                        activity.setResult(23, null);
                        // Prompt for completion
                        final DialogFragment fragment = MessageBoxDialog.newInstance(
                                new MessageData(activity.getString(R.string.pro_migration),
                                activity.getString(R.string.msg_migration_complete),
                                activity.getString(R.string.ok), 9),
                                        null);
                        // The tag check keeps a second completion box from being shown over an
                        // existing one.
                        if (activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                            fragment.show(activity.getSupportFragmentManager(), "tag.box_msg");
                        }
                        return;

                    case 4: {
                        LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                        // Result 25 marks an import failure. The dialog's type 7 is among the
                        // types onFragmentResult finishes on.
                        activity.setResult(25, null);
                        // Prompt for error
                        activity.showErrorDialog(
                                activity.getString(R.string.msg_migration_error_internal),
                                7);
                    }
                    return;

                    default:
                        // Any other status just closes the loading box.
                        LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                        return;
                }
                LoadingBoxDialog.showText(activity.getSupportFragmentManager(), stage);
            }
        }
    }

    /**
     * Message box types 5 to 9 all finish the activity. Other types, missing data and the request
     * key requestKey are not acted on.
     */
    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {
        MessageData data = BundleUtils.getParcelable(bundle,
                "ed.box_msg.data", MessageData.class);
        if (data != null) {
            switch (data.type) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    activity.finish();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // Handle file selection
        final ActivityResult activityResult = (ActivityResult) result;
        final Intent intent;

        // Only result code 20 with returned data starts an import; the assignment inside the
        // condition keeps the intent for the body.
        if (activityResult.getResultCode() == 20 && (intent = activityResult.getData()) != null) {
            try {
                // A missing URI and a null descriptor are both turned into FileNotFoundException,
                // so they share one path with a failed open: the empty catch falls through to the
                // internal error dialog at the end.
                if (intent.getData() == null) {
                    throw new FileNotFoundException();
                }
                final Uri uri = intent.getData();
                final ContentResolver resolver =
                        activity.getContentResolver();
                // Opened read-only; the raw FileDescriptor taken from it is handed to the
                // migration job.
                final ParcelFileDescriptor descriptor =
                        resolver.openFileDescriptor(uri, "r");
                Log.e("Uri", "path=" + uri.toString());
                if (descriptor != null) {
                    final FileDescriptor fileDescriptor =
                            descriptor.getFileDescriptor();
                    StatusViewModel viewModel = activity.migrationViewModel;
                    TaskRunner runner = App.taskQueue;
                    // The import job runs on the taskQueue executor, with callbacks built for
                    // statuses 2 and 3 around it, matching the import stages in onChanged.
                    MigrationFile backupJob = new MigrationFile(viewModel.dataManager, fileDescriptor);
                    StatusCallback preCallback = new StatusCallback(viewModel, 2);
                    StatusCallback postCallback = new StatusCallback(viewModel, 3);
                    ((ExecutorService) runner.executor).execute(
                            new MigrationTask(runner, preCallback, backupJob, postCallback));
                    // Returning here skips the error dialog below; success or failure is reported
                    // later through status changes.
                    return;
                } else {
                    throw new FileNotFoundException();
                }
            } catch (FileNotFoundException ignored) {
            }
        } else if (activityResult.getResultCode() == 21) {
            // Result 21 is reported as a cancellation, with message type 8.
            activity.showErrorDialog(
                    activity.getString(
                            R.string.msg_migration_error_cancelled),
                    8);
            return;
        }
        // Reached for any other result code, for code 20 without data, and after a caught
        // FileNotFoundException.
        activity.showErrorDialog(activity.getString(
                R.string.msg_migration_error_internal), 7);
    }

}
