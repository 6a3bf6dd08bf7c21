package callback;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.ui.activity.BackupRestoreActivity;

import app.data.BackupEntry;
import app.dialog.MessageData;
import app.viewmodel.FilePickerViewModel;
import app.viewmodel.FilesCallback;
import app.viewmodel.RestoreTask;

/**
 * The backup screen's dialog results: the backup file picked in the restore box is restored (its
 * progress and outcome come back through FilesCallback kind 1), and "next" on the folder hint
 * (message box type 10) opens the folder picker.
 */
public final class BackupDialogListener implements FragmentResultListener {
    public final BackupRestoreActivity activity;
    public final int kind;

    public BackupDialogListener(BackupRestoreActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        switch (key) {
            case "e.box_restore.select_bak_file": {
                BackupEntry entry = (BackupEntry) bundle.getParcelable("ed.box_restore.bak_file");
                FilePickerViewModel model = activity.viewModel;
                if (entry != null && model != null) {
                    App.taskQueue.execute(new FilesCallback(model, 1),
                            new RestoreTask(model.database, model.getApplication().getApplicationContext(), entry.path));
                }
                break;
            }
            case "e.box_msg.press_pos": {
                MessageData data = (MessageData) bundle.getParcelable("ed.box_msg.data");
                if (data != null && data.type == 10) {
                    activity.openDirectoryPicker();
                }
                break;
            }
        }
    }
}
