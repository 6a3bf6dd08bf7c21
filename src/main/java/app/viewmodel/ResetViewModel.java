/*
 * Holds the reset screen's state: the shared DataManager, a result code restored from "res_cod"
 * (41 when absent), and two streams that ActionCallback drives during a reset. stateLive starts at
 * 4 and actionLive at 8, the same idle values ActionCallback sets again once a reset finishes.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import app.database.DataManager;

public final class ResetViewModel extends AndroidViewModel {
    public DataManager dataManager;
    public final MutableLiveData stateLive;
    public final MutableLiveData actionLive;

    public final SavedStateHandle savedState;
    public int resultCode;

    public ResetViewModel(Application app, SavedStateHandle savedState) {
        super(app);
        this.dataManager = DataManager.getInstance(app.getApplicationContext());

        this.savedState = savedState;
        this.resultCode = savedState.get("res_cod") != null ? (Integer) savedState.get("res_cod") : 41;
        this.stateLive = new MutableLiveData(Integer.valueOf(4));
        this.actionLive = new MutableLiveData(Integer.valueOf(8));
    }

    @Override
    protected final void onCleared() {
        // After this, dataManager is null and must not be used.
        this.dataManager = null;
    }
}
