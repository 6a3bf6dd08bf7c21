/*
 * Holds one record row, whose views RecordAdapter fills. A tap on the bg_record area passes
 * Record.newCopyOf of the record at the current position to the adapter's presenter through
 * selectRecord.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.RecyclerView;

public final class RecordHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
    public final TextView dateView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView arrowView;
    public final TextView subtitle2View;
    public final ImageView iconView;
    public final ImageView smallIcon1View;
    public final ImageView smallIcon2View;
    public final TextView amountView;
    public final View dividerView;

    public final RecordAdapter adapter;

    public RecordHolder(RecordAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.dateView = view.findViewById(R.id.tv_date);
        this.titleView = view.findViewById(R.id.tv_title);
        this.subtitleView = view.findViewById(R.id.tv_subtitle1);
        this.arrowView = view.findViewById(R.id.iv_arrow);
        this.subtitle2View = view.findViewById(R.id.tv_subtitle_2);
        this.iconView = view.findViewById(R.id.iv_icon);
        this.smallIcon1View = view.findViewById(R.id.iv_small_icon1);
        this.smallIcon2View = view.findViewById(R.id.iv_small_icon2);
        this.amountView = view.findViewById(R.id.tv_amount);
        this.dividerView = view.findViewById(R.id.divider);
        // The click listener goes on bg_record, not on the root view, so only that area starts a
        // selection.
        view.findViewById(R.id.bg_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ignored without a presenter or when getAdapterPosition() is -1.
        if (this.adapter.presenter == null || this.getAdapterPosition() == -1) {
            return;
        }

        // The presenter receives the result of Record.newCopyOf, not the adapter's own item.
        this.adapter.presenter.selectRecord(Record.newCopyOf((Record) this.adapter.getItem(this.getAdapterPosition())));
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.adapter.presenter == null || this.getAdapterPosition() == -1) {
            // Returning false leaves the long press unconsumed, so other handlers can still react;
            // the true below consumes it.
            return false;
        }

        // The long press has no action of its own: only the copy of the record is made
        Record.newCopyOf((Record) this.adapter.getItem(this.getAdapterPosition()));
        return true;
    }
}
