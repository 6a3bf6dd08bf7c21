package app.database;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.core.MoneyDatabase;

/**
 * The data manager, one per process: it holds the money database and the two streams through
 * which the screens learn of changes. refreshEvent carries a bit mask of what to reload,
 * messageEvent the code of a message to show, 0 once it has been shown.
 */
public final class DataManager {
    private static DataManager instance;

    public final MoneyDatabase database;
    public final MutableLiveData refreshEvent = new MutableLiveData();
    public final MutableLiveData messageEvent = new MutableLiveData();

    private DataManager(Context context) {
        this.database = MoneyDatabase.getInstance(context);
    }

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Posts a refresh code. It may be called from any thread; the observers get it on the main
     * thread.
     */
    public void sendEvent(int code) {
        refreshEvent.postValue(code);
    }
}
