/*
 * Holds the views of a category header row in the all-records list. Only the sort label is
 * clickable. A click calls the adapter controller's toggleSortOrder, stores the returned order in
 * the shared adapter.oldestFirst and relabels the view. The click is ignored when no controller is
 * attached or the row has no position.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelix.app.mymoney.pro.R;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryListHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public final AllRecordsAdapter adapter;
	public final ImageView iconView;
	public final TextView textView;
	public final TextView titleView;
	/**
	 * Holds the category type text, which replaces the balance and initial-amount views of the
	 * account header.
	 */
	public final TextView categoryTypeView;
	public final TextView sortingView;

	public CategoryListHeaderHolder(AllRecordsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		iconView = (view.findViewById(R.id.iv_icon));
		titleView = (view.findViewById(R.id.tv_title));
		categoryTypeView = (view.findViewById(R.id.tv_category_type));
		textView = (view.findViewById(R.id.tv_text));
		sortingView = (view.findViewById(R.id.tv_sorting));
		sortingView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (adapter.controller != null && getAdapterPosition() != -1) {
			// toggleSortOrder decides the new order. The label is updated in place rather than
			// through a rebind.
			adapter.oldestFirst = adapter.controller.toggleSortOrder();
			int sortingString = adapter.oldestFirst ? R.string.old_to_new : R.string.new_to_old;
			sortingView.setText(sortingString);
		}
	}
}
