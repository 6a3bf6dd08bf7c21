/*
 * Holds a status stream for progress indicators that starts at 0, the value StatusCallback returns
 * it to after each result. It also keeps the shared DataManager and the database taken from it
 * once at construction.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.MoneyDatabase;
import app.database.DataManager;

// Shared state for progress/status indicators.
public final class StatusViewModel extends AndroidViewModel {
    public DataManager dataManager;
    public final MoneyDatabase database;
    public final MutableLiveData statusLive;



    public int pendingCount;
    public StatusViewModel(Application app) {
        super(app);
        this.dataManager = DataManager.getInstance(app.getApplicationContext());
        this.database = this.dataManager.database;

        this.statusLive = new MutableLiveData(Integer.valueOf(0));


    }

    @Override
    protected final void onCleared() {
        // Only the dataManager reference is dropped; database stays set.
        this.dataManager = null;
    }
}
