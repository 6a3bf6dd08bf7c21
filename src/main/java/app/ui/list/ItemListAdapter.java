package app.ui.list;

import java.util.ArrayList;
import java.util.List;

import app.support.OffsetListUpdateCallback;
import l1.c_2;
import recycler.ListDiffer;
import l1.u0_2;

/**
 * Adds headerCount leading and footerCount trailing positions around the data. In mode 0 data is a
 * g_2 built from the comparator. In mode 1 it is a plain ArrayList.
 */
public abstract class ItemListAdapter extends u0_2 {

    public final int mode;

    public final int headerCount;
    public final int footerCount;

    public Object data;

    public ItemListAdapter(ItemComparator comparator, int firstCount, int lastCount) {
        this.mode = 0;
        this.data = new ListDiffer(new OffsetListUpdateCallback(firstCount, this), new c_2(comparator).a());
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
    public final int a() {
        return headerCount + footerCount + (mode == 0 ? ((ListDiffer) data).items.size() : ((ArrayList) data).size());
    }

    public final Object getItem(int position) {
        // Data index is position minus headerCount. With one header, position 1 reads item 0.
        // Header positions give negative indices.
        return mode == 0 ? ((ListDiffer) data).items.get(position - headerCount) : ((ArrayList) data).get(position - headerCount);
    }

    /**
     * Only for mode 1, because mode 0 reads data as g_2.
     */
    public final void setItems(ArrayList newData) {
        data = newData;
        d();
    }

    /**
     * Only for mode 0, because mode 1 holds an ArrayList and this cast throws.
     */
    public final void submitList(List newData) {
        ((ListDiffer) data).submitList(newData, null);
    }
}
