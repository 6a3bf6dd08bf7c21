/*
 * Holds the views of the category details header. Only the sort label is clickable. A click
 * reaches into the CategoryDetailFragment behind the adapter's router. It flips the fragment's
 * ascending flag and asks the view model to reload the category's records for the fragment's time
 * range. The resulting order is stored in adapter.oldToNew, so a later rebind shows the same
 * label.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.CategoryDetailFragment;
import app.ui.UiActionRouter;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.chart.SingleChartLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	public final CategoryDetailsAdapter adapter;
	public final SingleChartLayout chartView;
	public final TextView nameView;
	public final TextView amountView;
	public final TextView amountTitleView;
	public final ImageView iconView;
	public final TextView percentageView;
	public final TextView percentageTailView;
	public final TextView sortingView;

	public CategoryHeaderHolder(CategoryDetailsAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		chartView = view.findViewById(R.id.pie_header_chart);
		nameView = view.findViewById(R.id.tv_title);
		amountTitleView = view.findViewById(R.id.amount_title);
		amountView = view.findViewById(R.id.tv_amount);
		iconView = view.findViewById(R.id.iv_icon);
		percentageView = view.findViewById(R.id.tv_percentage);
		percentageTailView = view.findViewById(R.id.percentage_tail);
		sortingView = view.findViewById(R.id.tv_sorting);
		sortingView.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		// The click is ignored without a listener or when the header has no current position.
		if (adapter.listener != null && getAdapterPosition() != -1) {
			UiActionRouter router = adapter.listener;
			// The cast throws a ClassCastException if the router's target is another fragment
			// type.
			CategoryDetailFragment fragment = (CategoryDetailFragment) router.target;
			boolean oldToNew;
			// flip the sort order and reload the records of this category
			if (fragment.adapter != null) {
				fragment.ascending ^= true;
				fragment.viewModel.loadCategoryRecordsInRange(fragment.startTime, fragment.endTime,
						fragment.summary.category.getId(), fragment.ascending);
				oldToNew = fragment.ascending;
			}
			else {
				oldToNew = false;
			}
			adapter.oldToNew = oldToNew;
			int sortingString = adapter.oldToNew ? R.string.old_to_new : R.string.new_to_old;
			sortingView.setText(sortingString);
		}
	}
}
