package app.ui.list;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AmountFormatter;
import app.core.AppColors;
import app.core.AppSettings;
import app.core.DateUtils;
import app.ui.swipe.ViewActionHandler;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import app.analysis.AccountSummary;

/**
 * Shows one account: a summary header at position 0, then its records. Each record that starts a
 * new day carries its own date line, so no separate header rows are needed.
 */
public final class AccountDetailsAdapter extends ItemListAdapter {

	public AccountSummary summary;
	public String periodText;
	public String filterText;
	public boolean oldToNew;
	public ViewActionHandler listener;

	/**
	 * Type 1 is the summary header. Type 2 is a record that opens a day and shows the date line.
	 * Type 3 is any other record. Position 1 is always type 2, so getItem(pos - 1) is only reached
	 * from position 2 on and item 0 is never cast to Record.
	 */
	@Override
	public final int getItemViewType(int pos) {
		if (pos == 0) {
			return 1;
		}
		if (pos == 1) {
			return 2;
		}
		// a record on another day than the one before it gets a date header
		if (!DateUtils.isSameDay(((Record) getItem(pos - 1)).getTime(), ((Record) getItem(pos)).getTime())) {
			return 2;
		}
		return 3;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Balances below zero take the expense colour; zero and positive take the income colour.
		if (getItemViewType(position) == 1) {
			ReportHeaderHolder holder0 = (ReportHeaderHolder) holder;
			AccountSummary summary = this.summary;
			Account account = summary.account;
			int icon = account.getIcon();
			holder0.iconView.setImageResource(icon);
			holder0.titleView.setText(account.getName());
			String balanceStr = AmountFormatter.format(account.getAmount(), false);
			holder0.balanceView.setText(balanceStr);
			holder0.balanceView.setTextColor(account.getAmount().compareTo(BigDecimal.ZERO) < 0 ? AppColors.expenseColor : AppColors.incomeColor);
			String expenseStr = AmountFormatter.format(summary.expense, true);
			holder0.expenseView.setText(expenseStr);
			String incomeStr = AmountFormatter.format(summary.income, false);
			holder0.incomeView.setText(incomeStr);
			// expensePercent and incomePercent are fractions and are scaled here, so 0.25 is
			// formatted as 25.0.
			String expensePercentage = AmountFormatter.formatPercent(summary.expensePercent * 100d);
			holder0.expensePercentageView.setText(expensePercentage);
			String incomePercentage = AmountFormatter.formatPercent(summary.incomePercent * 100d);
			holder0.incomePercentageView.setText(incomePercentage);
			holder0.timePeriodView.setText(periodText);
			String startingStr = AmountFormatter.format(summary.startBalance, false);
			holder0.startingView.setText(startingStr);
			String endingStr = AmountFormatter.format(summary.endBalance, false);
			holder0.endingView.setText(endingStr);

			holder0.startingView.setTextColor(summary.startBalance.compareTo(BigDecimal.ZERO) < 0 ? AppColors.expenseColor : AppColors.incomeColor);
			holder0.endingView.setTextColor(summary.endBalance.compareTo(BigDecimal.ZERO) < 0 ? AppColors.expenseColor : AppColors.incomeColor);
			int sortingString = oldToNew ? R.string.old_to_new : R.string.new_to_old;
			holder0.sortingView.setText(sortingString);
			holder0.bottomTitleView.setText(filterText);
		}
		else {
			RecordHolder2 holder2 = (RecordHolder2) holder;
			Record record = (Record) getItem(position);
			// Recycled holders may carry either state, so the date line and divider are both set
			// every time. GONE collapses them on type 3 rows.
			boolean dateHeader = (getItemViewType(position) == 2);
			String s = DateUtils.format(record.getTime(), "MMM dd, EEEE", AppSettings.locale);
			holder2.dateView.setText(s);
			holder2.dateView.setVisibility(dateHeader ? View.VISIBLE : View.GONE);
			holder2.divider.setVisibility(dateHeader ? View.VISIBLE : View.GONE);
			// Type 2 is passed to the formatter as the expense flag. Type 3 is shown as a
			// transfer; type 1 takes the income colour and any other type the expense colour.
			String amountStr = AmountFormatter.format(record.getAmount(), record.getType() == 2);
			holder2.amountView.setText(amountStr);
			int color;
			if (record.getType() == 3) {
				holder2.titleView.setText(holder2.titleView.getContext().getString(R.string.transfer_format__to__
						, record.getTransferFrom().getName(), record.getTransferTo().getName()));
				holder2.iconView.setImageResource(R.drawable.ic_transfer);
				color = (AppColors.transferColor);
			}
			else {
				holder2.titleView.setText(record.getCategory().getName());
				holder2.iconView.setImageResource(record.getCategory().getIcon());
				color = (record.getType() == 1) ? AppColors.incomeColor : AppColors.expenseColor;
			}
			holder2.amountView.setTextColor(color);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_details_header, parent, false);
			return new ReportHeaderHolder(this, view);
		}
		// Types 2 and 3 share one layout and differ only in date-line visibility.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_details_item, parent, false);
		return new RecordHolder2(this, view);
	}

	/**
	 * Only position 0, the summary header, is invalidated to show the new text.
	 */
	public final void setFilter(String filterText) {
		this.filterText = filterText;
		notifyItemChanged(0);
	}

	public AccountDetailsAdapter(ItemComparator callback, int i, int j) {
		super(callback, i, j);
	}
}
