/*
 * Shows one account's summary header followed by its records, with a date line above each record
 * that starts a new day. getItemViewType gives type 1 to position 0, type 2 to a record that
 * starts a day and type 3 to the rest. onCreateViewHolder and onBindViewHolder both branch on that
 * type. The public fields summary, periodText, filterText and oldToNew are read only when the
 * header is bound, so summary must be set before position 0 is bound.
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
import app.ui.swipe.ViewActionHandler;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import app.analysis.AccountSummary;

public final class AccountDetailsAdapter extends ItemListAdapter {

	/**
	 * Source of the account, the period totals, the percentages and the start and end balances
	 * shown in the header.
	 */
	public AccountSummary summary;
	public String periodText;
	public String filterText;
	public boolean oldToNew;
	public ViewActionHandler listener;

	@Override
	public final int getItemViewType(int pos) {
		if (pos == 0) {
			return 1;
		}
		// Position 1 is the first record. Comparing it with position pos - 1 would read the header
		// slot, so it always starts a day.
		if (pos == 1) {
			return 2;
		}
		// a record on another day than the one before it gets a date header
		if (!DateUtils.isSameDay(((Record) getItem(pos - 1)).getTime(), ((Record) getItem(pos)).getTime())) {
			return 2;
		}
		// For example, two records on the same day at positions 4 and 5 give type 2 and then type
		// 3, provided position 4 starts its day.
		return 3;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == 1) {
			ReportHeaderHolder headerHolder = (ReportHeaderHolder) holder;
			Account account = summary.account;
			int icon = account.getIcon();
			headerHolder.iconView.setImageResource(icon);
			headerHolder.titleView.setText(account.getName());
			String balanceStr = AmountFormatter.format(account.getAmount(), false);
			headerHolder.balanceView.setText(balanceStr);
			// A negative balance uses the expense color. Zero or above uses the income color, and
			// the same rule colors the start and end balances below.
			headerHolder.balanceView.setTextColor(account.getAmount().compareTo(BigDecimal.ZERO) < 0 ? AppColors.expenseColor : AppColors.incomeColor);
			String expenseStr = AmountFormatter.format(summary.expense, true);
			headerHolder.expenseView.setText(expenseStr);
			String incomeStr = AmountFormatter.format(summary.income, false);
			headerHolder.incomeView.setText(incomeStr);
			// The summary percentages are fractions, so they are scaled before formatting: 0.25
			// becomes 25.
			String expensePercentage = AmountFormatter.formatPercent(summary.expensePercent * 100d);
			headerHolder.expensePercentageView.setText(expensePercentage);
			String incomePercentage = AmountFormatter.formatPercent(summary.incomePercent * 100d);
			headerHolder.incomePercentageView.setText(incomePercentage);
			headerHolder.timePeriodView.setText(periodText);
			String startingStr = AmountFormatter.format(summary.startBalance, false);
			headerHolder.startingView.setText(startingStr);
			String endingStr = AmountFormatter.format(summary.endBalance, false);
			headerHolder.endingView.setText(endingStr);

			headerHolder.startingView.setTextColor(summary.startBalance.compareTo(BigDecimal.ZERO) < 0 ? AppColors.expenseColor : AppColors.incomeColor);
			headerHolder.endingView.setTextColor(summary.endBalance.compareTo(BigDecimal.ZERO) < 0 ? AppColors.expenseColor : AppColors.incomeColor);
			int sortingString = oldToNew ? R.string.old_to_new : R.string.new_to_old;
			headerHolder.sortingView.setText(sortingString);
			headerHolder.bottomTitleView.setText(filterText);
		}
		else {
			// Types 2 and 3 share this holder. Only the visibility of the date and divider differs
			// between them.
			AccountDetailsRecordHolder recordHolder = (AccountDetailsRecordHolder) holder;
			Record record = (Record) getItem(position);
			boolean dateHeader = (getItemViewType(position) == 2);
			String dateText = DateUtils.format(record.getTime(), "MMM dd, EEEE", AppSettings.locale);
			recordHolder.dateView.setText(dateText);
			// Visibility is set in both directions, so a reused holder never keeps a date line it
			// no longer needs.
			recordHolder.dateView.setVisibility(dateHeader ? View.VISIBLE : View.GONE);
			recordHolder.divider.setVisibility(dateHeader ? View.VISIBLE : View.GONE);
			// The second argument is true only for type 2 records. The same flag rule is used for
			// category amounts in the category details list.
			String amountStr = AmountFormatter.format(record.getAmount(), record.getType() == 2);
			recordHolder.amountView.setText(amountStr);
			int color;
			// Type 3 records are titled with both transfer account names and get the transfer icon
			// and color. Other records use their category, with income color for type 1 and
			// expense color otherwise.
			if (record.getType() == 3) {
				recordHolder.titleView.setText(recordHolder.titleView.getContext().getString(R.string.transfer_format__to__
						, record.getTransferFrom().getName(), record.getTransferTo().getName()));
				recordHolder.iconView.setImageResource(R.drawable.ic_transfer);
				color = (AppColors.transferColor);
			}
			else {
				recordHolder.titleView.setText(record.getCategory().getName());
				recordHolder.iconView.setImageResource(record.getCategory().getIcon());
				color = (record.getType() == 1) ? AppColors.incomeColor : AppColors.expenseColor;
			}
			recordHolder.amountView.setTextColor(color);
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Only type 1 gets the header layout. Types 2 and 3 both get the item layout.
		if (viewType == 1) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_details_header, parent, false);
			return new ReportHeaderHolder(this, view);
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_details_item, parent, false);
		return new AccountDetailsRecordHolder(this, view);
	}

	/**
	 * Rebinds only position 0, the only place filterText is shown. The record rows are left
	 * untouched.
	 */
	public final void setFilter(String filterText) {
		this.filterText = filterText;
		notifyItemChanged(0);
	}

	/**
	 * Passes the comparator and the header and footer counts straight to ItemListAdapter.
	 */
	public AccountDetailsAdapter(ItemComparator comparator, int headers, int footers) {
		super(comparator, headers, footers);
	}
}
