/*
 * Keeps the shared DataManager and a result code for a screen, restoring the code from the
 * saved-state key "res_cod" or using 41 when it is absent.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.database.DataManager;

public final class ResultCodeViewModel extends AndroidViewModel {
    public DataManager dataManager;
    public int resultCode;
    public final SavedStateHandle savedState;

    public ResultCodeViewModel(Application app, SavedStateHandle savedState) {
        super(app);
        this.savedState = savedState;
        // Restored from "res_cod" with default 41.
        this.resultCode = savedState.get("res_cod") != null ? (Integer) savedState.get("res_cod") : 41;
        this.dataManager = DataManager.getInstance(app);
    }

    @Override
    protected final void onCleared() {
        // Only this reference is released; resultCode and savedState stay as they are.
        this.dataManager = null;
    }
}
