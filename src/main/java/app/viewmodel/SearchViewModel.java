/*
 * Runs searches on a HandlerThread of its own. Each call to searchStateChanged stores the text,
 * sets results to null and sends a message with the text under key s_t to a SearchHandler on that
 * thread. The handler holds the database and only a weak reference to results. onCleared quits the
 * looper and drops both references.
 */
package app.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.MoneyDatabase;

import java.lang.ref.WeakReference;

public final class SearchViewModel extends AndroidViewModel {
    public Looper looper;
    public SearchHandler handler;
    public String query = "";
    public final MutableLiveData results = new MutableLiveData();

    public SearchViewModel(Application application) {
        super(application);
        HandlerThread handlerThread = new HandlerThread("SearchThread");
        handlerThread.start();
        this.looper = handlerThread.getLooper();
        MoneyDatabase db = MoneyDatabase.getInstance(application.getApplicationContext());
        SearchHandler searchHandler = new SearchHandler(this.looper);
        searchHandler.database = db;
        // A WeakReference keeps the background thread from holding the results LiveData alive by
        // itself.
        searchHandler.resultsRef = new WeakReference<>(this.results);
        this.handler = searchHandler;
        // The constructor starts with a search for the empty string.
        searchStateChanged(this.query);
    }

    @Override
    public final void onCleared() {
        this.looper.quit();
        this.looper = null;
        // handler is null from here on, so searchStateChanged must not be called after onCleared.
        this.handler = null;
    }

    public void searchStateChanged(String searchText) {
        this.query = searchText;
        // setValue needs the main thread. results is cleared before the message is sent.
        this.results.setValue(null);
        Message obtain = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("s_t", searchText);
        obtain.setData(bundle);
        this.handler.sendMessage(obtain);
    }
}
