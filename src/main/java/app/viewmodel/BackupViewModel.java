package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.b0_2;

import app.model.BackupInfo;

/**
 * Screen state for backups. The backup field stays null until a caller sets it.
 */
public final class BackupViewModel extends AndroidViewModel {

    public BackupInfo backup = null;

    public final b0_2 loading = new b0_2();
    public final b0_2 messages = new b0_2();

    public BackupViewModel(Application application) {
        super(application);
    }
}
