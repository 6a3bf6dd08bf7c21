package app.ui.list;

import java.util.ArrayList;
import java.util.List;

import app.support.OffsetListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds headerCount leading and footerCount trailing positions around the data. In mode 0 data is a
 * AsyncListDiffer built from the comparator. In mode 1 it is a plain ArrayList.
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final int mode;

    public final int headerCount;
    public final int footerCount;

    public Object data;

    public ItemListAdapter(ItemComparator comparator, int firstCount, int lastCount) {
        this.mode = 0;
        this.data = new AsyncListDiffer(new OffsetListUpdateCallback(firstCount, this), new AsyncDifferConfig.Builder(comparator).build());
        this.headerCount = firstCount;
        this.footerCount = lastCount;
    }

    public ItemListAdapter(int firstCount) {
        this.mode = 1;
        this.headerCount = firstCount;
        this.footerCount = 0;
        this.data = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return headerCount + footerCount + (mode == 0 ? ((AsyncListDiffer) data).getCurrentList().size() : ((ArrayList) data).size());
    }

    public final Object getItem(int position) {
        // Data index is position minus headerCount. With one header, position 1 reads item 0.
        // Header positions give negative indices.
        return mode == 0 ? ((AsyncListDiffer) data).getCurrentList().get(position - headerCount) : ((ArrayList) data).get(position - headerCount);
    }

    /**
     * Only for mode 1, because mode 0 reads data as an AsyncListDiffer.
     */
    public final void setItems(ArrayList newData) {
        data = newData;
        notifyDataSetChanged();
    }

    /**
     * Only for mode 0, because mode 1 holds an ArrayList and this cast throws.
     */
    public final void submitList(List newData) {
        ((AsyncListDiffer) data).submitList(newData, null);
    }
}
