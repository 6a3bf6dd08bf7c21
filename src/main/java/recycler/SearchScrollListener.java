package recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.ui.activity.SearchActivity;

/**
 * Scroll listener of the search results: shows the divider under the search field while the list
 * is scrolled away from the top and hides it at the top.
 */
public final class SearchScrollListener extends RecyclerView.OnScrollListener {
    public final int kind;
    public final SearchActivity activity;

    public SearchScrollListener(int kind, SearchActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View divider = activity.divider;
        if (divider != null) {
            divider.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
