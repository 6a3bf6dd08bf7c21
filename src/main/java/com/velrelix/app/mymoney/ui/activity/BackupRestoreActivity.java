/*
 * Lets the user choose a storage directory, then back up to it or restore from it. Clicks go
 * through one handler: with no directory stored it shows a message box, without read access it
 * opens the system directory picker, and otherwise it queues a backup task or opens the restore
 * dialog. FilePickerViewModel holds the chosen directory and the result code across recreation.
 * Its percent and step live data, together with the picker result, are passed to
 * BackupRestoreObserver instances told apart by their index. Dialog outcomes arrive as fragment
 * results handled by one shared listener.
 */
package com.velrelix.app.mymoney.ui.activity;

import app.ui.list.BundleUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.SavedStateViewModelFactory;

import callback.BackupDialogListener;
import app.callback.BackupRestoreObserver;
import app.callback.ThemedActivity;
import app.core.AppSettings;
import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;
import app.dialog.RestoreDialog;
import androidx.lifecycle.ViewModelProvider;
import database.TaskRunner;
import app.viewmodel.BackupWriteTask;
import app.viewmodel.FilePickerViewModel;
import app.viewmodel.FilesCallback;

import com.google.android.material.appbar.MaterialToolbar;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import androidx.activity.result.contract.ActivityResultContracts;

import androidx.activity.result.ActivityResultLauncher;

public class BackupRestoreActivity extends ThemedActivity implements View.OnClickListener {

    public String progressText;
    public String successText;

    public int operation;

    public FilePickerViewModel viewModel;

    /**
     * Registered in initLayout. It stays null until then, which is why openDirectoryPicker checks
     * it before launching.
     */
    public ActivityResultLauncher pickerLauncher;

    /**
     * One instance serves all three fragment result keys registered in onCreate: the message box's
     * negative and positive buttons and the restore file selection.
     */
    public final BackupDialogListener dialogListener = new BackupDialogListener(this, 1);

    @Override
    public final int getThemeResId() {
        return AppSettings.mainThemeRes;
    }

    @Override
    public final boolean isPassRequired() {
        return false;
    }

    @Override
    public final void initLayout() {
        // An activity result launcher must be registered before the activity is started, so it is
        // created here rather than when a button is clicked.
        final ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();

        this.pickerLauncher = this.registerForActivityResult(contract, new BackupRestoreObserver(this, 2));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each time the activity comes back to the foreground and storage is readable, the backup
        // file list is loaded again.
        if (this.viewModel != null && this.viewModel.canRead())
            // Reload the backup files
            this.viewModel.loadFiles();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final SavedStateViewModelFactory viewModelFactory =
                new SavedStateViewModelFactory(this.getApplication(), this);

        // The view model is fetched before the precondition check, so its stored resCode becomes
        // the result even when the activity finishes right away.
        this.viewModel = new ViewModelProvider(this, viewModelFactory).get(FilePickerViewModel.class);

        // Set the existing answer
        this.setResult(this.viewModel.resCode);

        final Intent intent = this.getIntent();

        // Precondition fulfillment check
        if (!BundleUtils.isInternalCall(intent)) {

            // Only internal calls may open this screen; any other intent closes it before any
            // listener or layout is set up.
            this.finish();

            return;
        }

        // Set the result listeners

        getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_neg", this, this.dialogListener);
        // Dialog button presses come back as fragment results rather than direct callbacks, so
        // they still reach this activity after it has been recreated.
        getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_pos", this, this.dialogListener);

        getSupportFragmentManager().setFragmentResultListener("e.box_restore.select_bak_file", this, this.dialogListener);

        // The layout is inflated only after the listeners are registered; every findViewById below
        // depends on it.
        this.setContentView(R.layout.activity_backup_restore);

        final MaterialToolbar toolbar = this.findViewById(R.id.toolbar_backup_restore);
        this.setSupportActionBar(toolbar);

        if (this.getSupportActionBar() != null) // Set back button
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.findViewById(R.id.btn_backup).setOnClickListener(this);
        this.findViewById(R.id.btn_restore).setOnClickListener(this);

        this.findViewById(R.id.btn_select_path).setOnClickListener(this);

        // Subscribe to the live data
        this.viewModel.percent.observe(this, new BackupRestoreObserver(this, 0));
        // The index passed to BackupRestoreObserver tells it which value it is watching: 0 for
        // percent, 1 for step, and 2 for the picker result from initLayout.
        this.viewModel.step.observe(this, new BackupRestoreObserver(this, 1));
    }

    @Override
    public void onClick(final View view) {

        // Determine whether there is a selected path
        boolean valid = this.viewModel.currentUri != null;

        // Any exception thrown in this block, from parsing the stored URI onward, ends in a short
        // toast instead of propagating.
        try {
            final Uri uri = valid? Uri.parse(this.viewModel.currentUri) : null;

            // With no directory stored, every button shows the same prompt, so the user has to
            // choose a directory before backup, restore or path selection can go ahead.
            if (uri == null) {

                // The tag lookup stops a second message box from stacking on top of one that is
                // already shown.
                if (getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                    // Create an instance of the message dialog and show
                    final MessageBoxDialog dialog = MessageBoxDialog.newInstance
                            (new MessageData(
                                    this.getString(R.string.backup_directory),
                                    this.getString(R.string.msg_backup_directory_selection),
                                    this.getString(R.string.next),
                                    this.getString(R.string.cancel),
                                    10),
                                    null);

                    dialog.show(getSupportFragmentManager(), "tag.box_msg");
                }
            }
            else {
                final int viewId = view.getId();

                // A directory is known at this point, but access to it is checked again before
                // each operation.
                if (viewId == R.id.btn_backup) {

                    if (this.viewModel.canRead()) { // Access to storage is allowed

                        final FilePickerViewModel model = this.viewModel;

                        final TaskRunner taskQueue = App.taskQueue;
                        // The task is given the application context, so a backup that is still
                        // running does not hold on to this activity.
                        final Context context = model.getApplication().getApplicationContext();

                        // The backup runs on App.taskQueue. Its outcome comes back through
                        // FilesCallback with code 2.
                        final BackupWriteTask task = new BackupWriteTask(model.database, context, uri, 0);

                        taskQueue.execute(new FilesCallback(model, 2), task);
                    }
                    else {
                        // Notify the user that backup/restore requires a proper access
                        final Toast toast = Toast.makeText(this, R.string.choose_backup_restore_directory_for_mymoney, Toast.LENGTH_LONG);

                        toast.show();

                        // The toast explains the problem and the picker opens right away, so the
                        // user can grant access in the same step.
                        this.openDirectoryPicker();
                    }
                }
                else if (viewId == R.id.btn_select_path) {
                    openDirectoryPicker();
                }
                else if (viewId == R.id.btn_restore) {

                    if (this.viewModel.canRead()) { // Access to storage is allowed

                        // The file list is refreshed just before the restore dialog opens.
                        this.viewModel.loadFiles();

                        // Open the restore dialog
                        if (getSupportFragmentManager().findFragmentByTag("tag.box_restore") == null) {

                            // A dialog is shown only when none with this tag exists yet, so
                            // repeated taps open it once.
                            final RestoreDialog dialog = new RestoreDialog();

                            dialog.show(getSupportFragmentManager(), "tag.box_restore");
                        }
                    }
                    else {
                        final Toast toast = Toast.makeText(this, R.string.choose_backup_restore_directory_for_mymoney, Toast.LENGTH_LONG);

                        toast.show();

                        this.openDirectoryPicker();
                    }
                }
            }
        }
        catch (final Exception e) {

            // The short toast is the only sign of the failure; nothing else is changed.
            Toast toast = Toast.makeText(this, R.string.msg_something_wrong, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {

        // Finishing here lets the up arrow close the screen directly instead of moving up to a
        // parent activity.
        this.finish(); // Close with back button

        return super.onSupportNavigateUp();
    }

    public final void openDirectoryPicker() {

        // ACTION_OPEN_DOCUMENT_TREE asks the system to let the user choose a whole directory
        // rather than a single file.
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));

        final String path = this.viewModel.currentUri;

        // When a directory was chosen before, the picker opens there. The initial URI extra exists
        // only from API 26, so older devices open at the picker's default location.
        if (path != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(path));
        }

        // Nothing is launched if initLayout has not registered the launcher yet.
        if (this.pickerLauncher != null)
            this.pickerLauncher.launch(intent);
    }
}
