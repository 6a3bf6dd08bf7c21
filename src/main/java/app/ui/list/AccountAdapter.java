/*
 * Shows accounts in a list with a totals header at position 0 and an add-button footer after the
 * last account. getItemViewType decides each row's kind from its position and whether the account
 * is ignored. onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from
 * the current list and from the income and expense totals. The caller must set those totals before
 * the header is bound.
 */
package app.ui.list;

import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import app.core.AmountFormatter;
import app.core.AppColors;
import androidx.recyclerview.widget.AsyncListDiffer;
import app.ui.swipe.ViewActionHandler;

public final class AccountAdapter extends ItemListAdapter {
    /**
     * Shared with ChooserAdapter, which passes it to its base class when its kind is 0.
     */
    public static final ItemComparator COMPARATOR = new ItemComparator(0);

    /**
     * These are the totals shown in the header row. Both must be non-null when position 0 is
     * bound, because subtract is called on income and both values are formatted.
     */
    public BigDecimal expense, income;
    public ViewActionHandler presenter;

    public AccountAdapter(ItemComparator comparator, int headers, int footers) {
        super(comparator, headers, footers);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the totals header (type 3), whatever the list holds.
        if (position == 0) {
            return 3;
        }
        // Accounts fill positions 1 to size, so only a position past size is the footer (type 2).
        // With 3 accounts, position 4 is the footer.
        if (position > ((AsyncListDiffer) data).getCurrentList().size()) {
            return 2;
        }
        Account model = (Account) getItem(position);
        // Ignored accounts get type 1, so they use IgnoredAccountHolder instead of
        // AccountItemHolder.
        if (model != null && Account.isIgnored(model)) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Each case casts holder to the class that onCreateViewHolder made for the same type. The
        // footer, type 2, has no case and stays as inflated.
        switch (viewType) {
            case 0: {
                Account item = (Account) getItem(position);
                AccountItemHolder h = (AccountItemHolder) holder;
                h.titleView.setText(item.getName());
                h.iconView.setImageResource(item.getIcon());
                h.amountView.setText(AmountFormatter.format(item.getAmount(), false));
                // Amounts below zero use the negative colour; zero counts as positive.
                h.amountView.setTextColor(item.getAmount().compareTo(BigDecimal.ZERO) < 0 ? AppColors.negativeColor : AppColors.positiveColor);
                break;
            }
            // No text colour is applied for ignored rows.
            case 1: {
                Account item = (Account) getItem(position);
                IgnoredAccountHolder h = (IgnoredAccountHolder) holder;
                h.titleView.setText(item.getName());
                h.iconView.setImageResource(item.getIcon());
                h.amountView.setText(AmountFormatter.format(item.getAmount(), false));
                break;
            }
            // The total is income minus expense: with income 500 and expense 200 the total reads
            // 300. Expense is formatted with the flag set to true, unlike the other two values.
            case 3: {
                TextHolder h = (TextHolder) holder;
                BigDecimal totalIncome = income, totalExpense = expense;
                String amount = AmountFormatter.format(totalIncome.subtract(totalExpense), false);
                h.amountView.setText(amount);
                h.subtitleView.setText(AmountFormatter.format(totalExpense, true));
                String incomeText = AmountFormatter.format(totalIncome, false);
                h.titleView.setText(incomeText);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        switch (viewType) {
            // An unknown type falls through to the normal account row.
            default:
            case 0:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_item, parent, false);
                return new AccountItemHolder(this, itemView);
            case 1:
                // Ignored accounts reuse the account row layout; only the holder class differs.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_item, parent, false);
                return new IgnoredAccountHolder(this, itemView);
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_footer, parent, false);
                return new AddButtonHolder(this, itemView);
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_account_header, parent, false);
                // The header's three text views, for expense, income and total, are assigned here
                // after the holder is built.
                TextHolder h = new TextHolder(itemView);
                {
                    h.subtitleView =  itemView.findViewById(R.id.tv_expense);
                    h.titleView =  itemView.findViewById(R.id.tv_income);
                    h.amountView =  itemView.findViewById(R.id.tv_total);
                }
                return h;
        }

    }
}
