package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.MoneyDatabase;
import app.database.ViewModelProvider;

// Shared state for progress/status indicators.
public final class StatusViewModel extends AndroidViewModel {
    public ViewModelProvider repository;
    public final MoneyDatabase database;
    public final MutableLiveData statusLive;



    public int pendingCount;
    public StatusViewModel(Application app) {
        super(app);
        this.repository = ViewModelProvider.getInstance(app.getApplicationContext());
        this.database = (MoneyDatabase) this.repository.database;

        // Starts at 0, the value each StatusCallback report ends with.
        this.statusLive = new MutableLiveData(Integer.valueOf(0));


    }

    @Override
    protected final void onCleared() {
        // Only the repository reference is dropped; database stays set.
        this.repository = null;
    }
}
