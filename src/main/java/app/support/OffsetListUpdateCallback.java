/*
 * Shifts every position a list differ reports by a fixed number of leading header rows before
 * notifying the adapter, so data index 0 maps to adapter row offset and counts pass through
 * unchanged.
 */
package app.support;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes list-differ updates to an adapter whose data rows start after offset header rows.
 */
public final class OffsetListUpdateCallback implements ListUpdateCallback {
    public final int offset;
    public final RecyclerView.Adapter adapter;

    public OffsetListUpdateCallback(int offset, RecyclerView.Adapter adapter) {
        this.offset = offset;
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position + offset, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position + offset, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        // Both ends of a move are shifted: with offset 2, a move from 0 to 3 is notified as a move
        // from 2 to 5.
        adapter.notifyItemMoved(fromPosition + offset, toPosition + offset);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        adapter.notifyItemRangeChanged(position + offset, count, payload);
    }
}
