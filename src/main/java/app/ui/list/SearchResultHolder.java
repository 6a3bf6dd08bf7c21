/*
 * Holds one search result row. A tap anywhere on the row takes the SearchItem at the current
 * position and hands Record.newCopyOf of its record, together with true, to returnSelectedRecord
 * on the activity of the adapter's host.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import app.callback.RecordClickListener;
import app.data.SearchItem;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView amountView;
    public final TextView notesView;
    public final TextView timeView;
    public final FileListAdapter adapter;

    public SearchResultHolder(FileListAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        this.iconView = v.findViewById(R.id.iv_icon);
        this.titleView = v.findViewById(R.id.tv_title);
        this.subtitleView = v.findViewById(R.id.tv_subtitle);
        this.amountView = v.findViewById(R.id.tv_amount);
        this.notesView = v.findViewById(R.id.tv_notes);
        this.timeView = v.findViewById(R.id.tv_time);
        // The whole row is the click target, so onClick needs no view id check.
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition() is read once, so the check and the lookup use the same position.
        int pos = this.getAdapterPosition();
        if (pos == -1) {
            return;
        }
        // When host is set it must be a RecordClickListener, or the cast below throws.
        if (this.adapter.host == null) {
            return;
        }
        // Items of this adapter must be SearchItem, and item.record is passed to Record.newCopyOf
        // for the copy that is returned.
        SearchItem item = (SearchItem) adapter.getItem(pos);
        ((RecordClickListener) adapter.host).activity.returnSelectedRecord(Record.newCopyOf(item.record), true);
    }
}
