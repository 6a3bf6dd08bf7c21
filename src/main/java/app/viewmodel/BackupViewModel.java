package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.BackupInfo;

/**
 * Screen state for backups. The backup field stays null until a caller sets it.
 */
public final class BackupViewModel extends AndroidViewModel {

    public BackupInfo backup = null;

    public final MutableLiveData loading = new MutableLiveData();
    public final MutableLiveData messages = new MutableLiveData();

    public BackupViewModel(Application application) {
        super(application);
    }
}
