package app.callback;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.ui.activity.SearchActivity;

import java.util.ArrayList;

import app.data.SearchResult;

/**
 * The search screen's result side: it receives each search result (null while a search runs) and
 * fills the list, the count and the loading view; as the list adapter's host, its activity returns
 * the picked record to the main screen.
 */
public final class RecordClickListener implements Observer {
    public final SearchActivity activity;

    public RecordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        SearchResult result = (SearchResult) value;
        if (activity.recordAdapter == null) {
            return;
        }
        if (result == null) {
            activity.loadingAnim.startLoading();
            return;
        }
        ArrayList items = result.items != null ? result.items : new ArrayList();
        activity.recordAdapter.setItems(items);
        activity.countView.setText(String.valueOf(items.size()));
        activity.loadingAnim.stopLoading();
    }
}
