package app.callback;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.velrelix.app.mymoney.ui.activity.SearchActivity;

/**
 * The keyboard's search (or enter) key on the search field: sends the query now and hides the
 * keyboard so the results can be seen.
 */
public final class SearchEditorListener implements TextView.OnEditorActionListener {
    public final SearchActivity activity;

    public SearchEditorListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        activity.searchViewModel.searchStateChanged(view.getText().toString());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
        return true;
    }
}
