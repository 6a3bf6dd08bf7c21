/*
 * Modes 0 through 3 and 5 through 12 each have their own branch in postMessageAndRefresh. onResult
 * casts the result to Boolean for every mode except 4. For mode 4, onResult ignores the Void
 * result and only sets refresh code 15. Every message code is followed at once by 0, so the next
 * identical code is a fresh change. Mode 2 uses postValue, while all other modes use setValue,
 * which LiveData allows only on the main thread.
 */
package app.database;

import androidx.lifecycle.MutableLiveData;

import app.callback.ResultListener;

/**
 * Turns a task result into message and refresh codes on the data manager. The mode, fixed at
 * construction, picks which codes are posted.
 */
public final class CounterObserver implements ResultListener {
    /**
     * Any value outside 0 through 12 falls to the default branches.
     */
    public final int mode;
    /**
     * Its messageEvent and refreshEvent fields are cast to MutableLiveData before values are set.
     */
    public final DataManager dataManager;

    /**
     * The data manager comes first and the mode second. Both stay fixed for the object's life.
     */
    public CounterObserver(DataManager dataManager, int mode) {
        this.mode = mode;
        this.dataManager = dataManager;
    }

    // On success posts a message code followed by 0 to clear it, then asks for a reload.
    public final void postMessageAndRefresh(Boolean saved) {
        // Message and refresh codes by mode: 0 gives 10 and 8, 1 gives 11 and 8, 2 gives 12 and 8,
        // 3 gives 13 and 8, 5 gives 1 and 5, 6 gives 2 and 5, 7 gives 3 and 5, 8 gives 7 and 5, 9
        // gives 8 and 5, 10 gives 9 and 5, 11 gives 4 and 11, 12 gives 5 and 11, and any other
        // mode gives 6 and 15.
        switch (mode) {
            case 0:
                // Boolean.TRUE.equals treats null like false. In that case no message is sent, but
                // the refresh code is still set.
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(10));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(8));
                return;
            case 1:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(11));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(8));
                return;
            case 2:
                // postValue hands the value to the main thread later, so this mode does not need
                // to run on the main thread.
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).postValue(Integer.valueOf(12));
                    ((MutableLiveData) dataManager.messageEvent).postValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).postValue(Integer.valueOf(8));
                return;
            case 3:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(13));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(8));
                return;
            case 5:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(1));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(5));
                return;
            case 6:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(2));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(5));
                return;
            case 7:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(3));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(5));
                return;
            case 8:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(7));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(5));
                return;
            case 9:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(8));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(5));
                return;
            case 10:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(9));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(5));
                return;
            case 11:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(4));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(11));
                return;
            case 12:
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(5));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(11));
                return;
            default:
                // This branch serves every mode without its own case. Mode 4 reaches it only
                // through a direct call, because onResult handles mode 4 separately.
                if (Boolean.TRUE.equals(saved)) {
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(6));
                    ((MutableLiveData) dataManager.messageEvent).setValue(Integer.valueOf(0));
                }
                ((MutableLiveData) dataManager.refreshEvent).setValue(Integer.valueOf(15));
                return;
        }
    }

    /**
     * No action is taken when the task starts.
     */
    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object obj) {
        // For every mode except 4, a non-Boolean result fails with a ClassCastException at the
        // cast.
        switch (mode) {
            case 0:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 1:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 2:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 3:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 4:
                // The Void result is always null and is not used. This mode sets only refresh code
                // 15, and only when refreshEvent is non-null. It sends no message.
                Void result = (Void) obj;
                MutableLiveData liveData = dataManager.refreshEvent;
                if (liveData != null) {
                    liveData.setValue(Integer.valueOf(15));
                    return;
                }
                return;
            case 5:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 6:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 7:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 8:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 9:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 10:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 11:
                postMessageAndRefresh((Boolean) obj);
                return;
            case 12:
                postMessageAndRefresh((Boolean) obj);
                return;
            default:
                postMessageAndRefresh((Boolean) obj);
                return;
        }
    }
}
