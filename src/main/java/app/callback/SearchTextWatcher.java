/*
 * Forwards every edit of the search field as the full current text.
 */
package app.callback;

import android.text.Editable;
import android.text.TextWatcher;

import com.velrelix.app.mymoney.ui.activity.SearchActivity;

/**
 * Sends the search field's text to the search view model as the user types.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is sent on each change, an empty string after clearing, through the same
        // call the keyboard's search key uses.
        activity.searchViewModel.searchStateChanged(s.toString());
    }
}
