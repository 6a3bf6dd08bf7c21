/*
 * Holds the views of an account header row in the all-records list. Only the sort label is
 * clickable. A click asks the adapter's controller to toggle the order, then stores the returned
 * order in the shared adapter.oldestFirst and relabels the view.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.RecyclerView;

public final class AccountListHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	/**
	 * Shared with the adapter's other holders. Its controller and oldestFirst fields are read and
	 * written on click.
	 */
	public final AllRecordsAdapter adapter;
	public final ImageView iconView;
	public final TextView textView;
	public final TextView titleView;
	public final TextView balanceView;
	public final TextView initialView;
	public final TextView sortingView;

	public AccountListHeaderHolder(AllRecordsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		iconView = (view.findViewById(R.id.iv_icon));
		titleView = (view.findViewById(R.id.tv_title));
		balanceView = (view.findViewById(R.id.tv_balance));
		initialView = (view.findViewById(R.id.tv_initial));
		textView = (view.findViewById(R.id.tv_text));
		sortingView = (view.findViewById(R.id.tv_sorting));
		sortingView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// A click is ignored when no controller is attached, or when the holder no longer maps to
		// a position (-1 means RecyclerView.NO_POSITION).
		if (adapter.controller != null && getAdapterPosition() != -1) {
			// The new order is whatever toggleSortOrder returns. The label is updated in place
			// rather than waiting for a rebind.
			adapter.oldestFirst = adapter.controller.toggleSortOrder();
			int sortingString = adapter.oldestFirst ? R.string.old_to_new : R.string.new_to_old;
			sortingView.setText(sortingString);
		}
	}
}
