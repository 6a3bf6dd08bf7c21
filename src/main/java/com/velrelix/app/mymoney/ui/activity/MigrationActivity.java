/*
 * Runs one of two roles in moving data between installs, and the launch action chooses the role.
 * As provider it exports the database into a temp folder on a background executor. As client it
 * launches the provider action and waits for that activity's result. onCreate rejects calls that
 * are not internal or that carry neither action, stores the role in the view model and presets the
 * activity result. onPostCreate then starts the role's work, but only on a fresh start; dialog
 * presses, status changes and the provider's result all go to MigrationListener instances.
 */
package com.velrelix.app.mymoney.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.callback.MigrationListener;
import app.callback.ThemedActivity;
import app.core.AppSettings;
import app.ui.list.BundleUtils;
import app.viewmodel.StatusCallback;
import app.viewmodel.StatusViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.util.concurrent.ExecutorService;

import app.task.MigrationTask;

import app.database.MigrationFile;
import database.TaskRunner;

public class MigrationActivity extends ThemedActivity {

    /**
     * Obtained in onCreate. pendingCount holds the role (100 provider, 200 client), and statusLive
     * is observed in onPostCreate. Because the view model outlives configuration changes, the role
     * survives recreation without the intent being read again.
     */
    public StatusViewModel migrationViewModel;
    /**
     * Set in initLayout. While it is null, the client-side launch in onPostCreate is skipped.
     */
    public ActivityResultLauncher providerLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (BundleUtils.isInternalCall(intent)) {
            String action = intent.getAction();
            // Action matching ignores case. A null action, or any action other than the two
            // migration actions, ends the activity.
            if (action == null || !action.equalsIgnoreCase("com.velrelix.app.mymoney.MIGRATION_CLIENT")) {
                action = intent.getAction();
                if (action == null || !action.equalsIgnoreCase("com.velrelix.app.mymoney.MIGRATION_PROVIDER")) {
                    finish();
                    return;
                }
            }
            StatusViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(StatusViewModel.class);
            this.migrationViewModel = viewModel;
            String launchAction = intent.getAction();
            // 100 when acting as the migration provider, 200 when acting as the client
            viewModel.pendingCount = launchAction != null && launchAction.equalsIgnoreCase("com.velrelix.app.mymoney.MIGRATION_PROVIDER") ? 100 : 200;

            getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_pos", this, new MigrationListener(this));

            setContentView(R.layout.activity_migration);
            setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar_migration));

            // Presets 21 for the provider and 24 for the client, so leaving before any other
            // setResult still reports a role-specific code.
            setResult(this.migrationViewModel.pendingCount == 100 ? 21 : 24, null);
        } else {
            finish();
        }
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.migrationViewModel.statusLive.observe(this, new MigrationListener(this));
        // Runs only on a fresh start, because the view model already holds the role after
        // recreation. This keeps the export or the provider launch from being started a second
        // time.
        if (savedInstanceState == null) {
            StatusViewModel viewModel = this.migrationViewModel;
            if (viewModel.pendingCount == 100) {
                String dbName = "mymoney.data";
                // The export target is <filesDir>/temp/mymoney.data, built from the view model's
                // database.
                String tempFolder = new File(getFilesDir(), "temp").getAbsolutePath();
                TaskRunner taskQueue = App.taskQueue;
                MigrationFile exportJob = new MigrationFile(viewModel.database, tempFolder, dbName);
                StatusCallback preCallback = new StatusCallback(viewModel, 0);
                StatusCallback postCallback = new StatusCallback(viewModel, 1);
                ((ExecutorService) taskQueue.executor).execute(new MigrationTask(taskQueue, preCallback, exportJob, postCallback));
                return;
            }

            Intent migrationIntent = new Intent("com.velrelix.app.mymoney.MIGRATION_PROVIDER");
            migrationIntent.putExtra("key_internal_call", true);
            // From API 33 on, resolveActivity takes a flags object; older levels pass MATCH_DEFAULT_ONLY, the
            // int flag.
            ResolveInfo info = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? getPackageManager().resolveActivity(migrationIntent, PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY))
                    : getPackageManager().resolveActivity(migrationIntent, PackageManager.MATCH_DEFAULT_ONLY);
            // A null result means no activity with the default category handles the provider
            // action.
            if (info != null) {
                ActivityResultLauncher launcher = this.providerLauncher;
                if (launcher != null) {
                    launcher.launch(migrationIntent);
                }
            } else {
                PackageManager pm = getPackageManager();
                // If the free package has a launch intent, it is installed but did not resolve the
                // provider action, so the outdated message (code 5) is shown. Otherwise the
                // not-installed message (code 6) is shown.
                boolean isFreeInstalled = pm.getLaunchIntentForPackage("com.velrelix.app.mymoney.free") != null;
                if (isFreeInstalled) {
                    showErrorDialog(getString(R.string.msg_migration_error_outdated_free), 5);
                } else {
                    showErrorDialog(getString(R.string.msg_migration_error_no_free), 6);
                }
            }
        }
    }

    @Override
    public final int getThemeResId() {
        return AppSettings.mainThemeRes;
    }

    @Override
    public final void initLayout() {
        // registerForActivityResult must be called before the activity reaches STARTED. initLayout
        // therefore has to run during creation for providerLauncher to be usable in onPostCreate.
        this.providerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MigrationListener(this));
    }

    @Override
    public final boolean isPassRequired() {
        return false;
    }
}
