package recycler;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.List;

/**
 * Joins androidx AsyncListDiffer (also named l1.g_2). items is the current list, kept up to date
 * from the differ's list listener.
 */
public final class ListDiffer extends AsyncListDiffer {

    public List items;

    public ListDiffer(ListUpdateCallback updateCallback, AsyncDifferConfig config) {
        super(updateCallback, config);
        items = getCurrentList();
        addListListener((previousList, currentList) -> items = currentList);
    }
}
