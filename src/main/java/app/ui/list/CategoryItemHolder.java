/*
 * A record row in the category details list, and the whole row is clickable. When the adapter has
 * a listener and the row is at a position, the click passes Record.newCopyOf of that row's record
 * to the listener's selectRecord.
 */
package app.ui.list;

import android.view.View;
import android.widget.TextView;

import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public final CategoryDetailsAdapter adapter;
	public final TextView titleView;
	public final TextView amountView;
	public final TextView dateView;
	public final TextView timeView;

	public CategoryItemHolder(CategoryDetailsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		titleView = (view.findViewById(R.id.tv_title));
		amountView = (view.findViewById(R.id.tv_amount));
		dateView = (view.findViewById(R.id.tv_date));
		timeView = (view.findViewById(R.id.tv_time));
		view.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null && getAdapterPosition() != -1) {
			adapter.listener.selectRecord(Record.newCopyOf((Record) adapter.getItem(getAdapterPosition())));
		}
	}
}
