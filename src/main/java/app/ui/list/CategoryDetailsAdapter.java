/*
 * Shows a category's details: a header with a two-slice share chart and the category totals at
 * position 0, then one row per record. The view type is 1 at position 0 and 2 elsewhere, and
 * onCreateViewHolder inflates the matching layout for each. summary and oldToNew must be set
 * before the header binds. The header holder writes oldToNew back after a sort change.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;
import app.ui.UiActionRouter;

import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.util.ArrayList;
import java.util.List;

import chart.ChartData;
import chart.ChartDataSet;
import chart.ChartEntry;
import app.data.CategoryData;

public final class CategoryDetailsAdapter extends ItemListAdapter {

	/**
	 * Supplies the category, its amount and its percentage for the header. The percentage is on a
	 * 0 to 100 scale.
	 */
	public CategoryData summary;
	public boolean oldToNew;
	public UiActionRouter listener;

	@Override
	public final int getItemViewType(int pos) {
		if (pos == 0) {
			return 1;
		}
		return 2;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Checking position 0 is the same test as view type 1, because getItemViewType maps only
		// position 0 to 1.
		if (position == 0) {
			CategoryHeaderHolder headerHolder = (CategoryHeaderHolder) holder;
			CategoryData categoryData = summary;

			// two slices: this category's share and the rest
			List<ChartEntry> entries = new ArrayList<>();
			entries.add(new ChartEntry((float) categoryData.percent, categoryData.category.getName()));
			// The remainder slice is 100 minus the share. A share of 30 gives slices of 30 and 70,
			// and only the first is labelled.
			entries.add(new ChartEntry(100f - (float) categoryData.percent, ""));

			ChartDataSet set = new ChartDataSet(entries);
			ArrayList<Integer> colors = new ArrayList<>();
			// Uses the first two entries of shareChartColors, so that array needs at least two
			// colors.
			for (int i = 0; i < 2; i++) {
				colors.add(AppColors.shareChartColors[i]);
			}
			set.colors = colors;
			// valueColors is replaced with the single entry 0 rather than appended to.
			set.valueColors.clear();
			set.valueColors.add(0);
			headerHolder.chartView.setData(new ChartData(set));
			headerHolder.chartView.getLegend().enabled = false;
			// The chart is refreshed only after its data and legend are set, so one redraw covers
			// both.
			headerHolder.chartView.refresh();

			Category category = categoryData.category;
			String name = category.getName();
			headerHolder.nameView.setText(name);
			// Type 2 selects the expense flag and the expense wording for the title and the tail
			// text. Any other type uses the income wording.
			String amountStr = AmountFormatter.format(categoryData.amount, category.getType() == 2);
			headerHolder.amountView.setText(amountStr);
			int amountTitle = (category.getType() == 2) ? R.string.expense_in_this_period_
					: R.string.income_in_this_period_;
			headerHolder.amountTitleView.setText(amountTitle);
			int iconResId = category.getIcon();
			headerHolder.iconView.setImageResource(iconResId);
			// The percentage is passed to formatPercent unscaled, unlike the account header, which
			// multiplies fractions by 100.
			String percentageText = AmountFormatter.formatPercent(categoryData.percent);
			headerHolder.percentageView.setText(percentageText);
			int tailText = (category.getType() == 2) ? R.string._of_total_expense_in_this_period
					: R.string._of_total_income_in_this_period;
			headerHolder.percentageTailView.setText(tailText);
			int sortingString = oldToNew ? R.string.old_to_new : R.string.new_to_old;
			headerHolder.sortingView.setText(sortingString);

		}
		else {
			CategoryItemHolder recordHolder = (CategoryItemHolder) holder;
			Record record = (Record) getItem(position);
			// Date and time go into separate views, and the row title is the record's account
			// name.
			String dateText = DateUtils.format(record.getTime(), "MMM dd", AppSettings.locale);
			recordHolder.dateView.setText(dateText);
			String amountStr = AmountFormatter.format(record.getAmount(), record.getType() == 2);
			recordHolder.amountView.setText(amountStr);
			// There is no transfer case here: type 1 is colored as income and every other type as
			// expense.
			int color = (record.getType() == 1) ? AppColors.incomeColor : AppColors.expenseColor;
			recordHolder.amountView.setTextColor(color);
			String time = DateUtils.format(record.getTime(), "h:mm a", AppSettings.locale);
			recordHolder.timeView.setText(time);
			String accountName = record.getAccount().getName();
			recordHolder.titleView.setText(accountName);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_category_details_header, parent, false);
			return new CategoryHeaderHolder(this, view);

		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_category_details_item, parent, false);
		return new CategoryItemHolder(this, view);

	}

	public CategoryDetailsAdapter(ItemComparator comparator, int headers, int footers) {
		super(comparator, headers, footers);
	}
}
