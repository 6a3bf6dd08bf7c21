/*
 * Holds the header of the account details report. It has views for balance, expense, income and
 * their percentages, the time period, the starting and ending values, and a sort toggle. Only the
 * sorting label is clickable: a tap asks the adapter's listener to flip the sort order, stores the
 * returned flag on the adapter and updates the label at once.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.pro.R;


public final class ReportHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final AccountDetailsAdapter adapter;
    public final ImageView iconView;
    public final TextView titleView, balanceView, expenseView, expensePercentageView, incomeView, incomePercentageView;
    public final TextView bottomTitleView, timePeriodView, startingView, endingView, sortingView;
    public ReportHeaderHolder(AccountDetailsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.iconView = itemView.findViewById(R.id.iv_icon);
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.balanceView = itemView.findViewById(R.id.tv_balance);
        this.expenseView = itemView.findViewById(R.id.tv_expense);
        this.expensePercentageView = itemView.findViewById(R.id.tv_expense_percentage);
        this.incomeView = itemView.findViewById(R.id.tv_income);
        this.incomePercentageView = itemView.findViewById(R.id.tv_income_percentage);
        this.bottomTitleView = itemView.findViewById(R.id.tv_bottom_title);
        this.timePeriodView =itemView.findViewById(R.id.tv_time_period);
        this.startingView = itemView.findViewById(R.id.tv_starting);
        this.endingView = itemView.findViewById(R.id.tv_ending);
        this.sortingView =  itemView.findViewById(R.id.tv_sorting);
        // Only the sorting label gets a click listener.
        this.sortingView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener == null) return;
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        // toggleSortOrder returns the new order, and it is kept on the adapter as oldToNew.
        adapter.oldToNew = adapter.listener.toggleSortOrder();
        // true shows the old_to_new text and false shows new_to_old.
        sortingView.setText(adapter.oldToNew ? R.string.old_to_new : R.string.new_to_old);
    }
}
