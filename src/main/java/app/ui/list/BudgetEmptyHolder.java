/*
 * Holds a placeholder budget row and its add button. Only the add button gets this listener. A tap
 * builds a new Budget with zero amounts for the row's category and for the month held by the
 * BudgetFragment that is the presenter's target, then posts it as a fragment result.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;
import java.util.Date;

import app.ui.swipe.ViewActionHandler;
import app.ui.BudgetFragment;

public final class BudgetEmptyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BudgetAdapter adapter;
    public final Group groupHead;
    public final TextView titleView;
    public final ImageView iconView;

    public BudgetEmptyHolder(BudgetAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.groupHead = itemView.findViewById(R.id.group_head);
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.iconView = itemView.findViewById(R.id.iv_icon);
        itemView.findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until the adapter's presenter is set.
        if (adapter.presenter == null) return;
        int position = getAdapterPosition();
        // A row with no settled position, such as one being removed, ignores the tap.
        if (position == RecyclerView.NO_POSITION) return;
        if (v.getId() == R.id.btn_add) {
            ViewActionHandler presenter = adapter.presenter;
            Category category = Category.newCopyOf(((Budget) adapter.getItem(position)).getCategory());
            // The current time in milliseconds is the first constructor argument, and both amounts
            // start at zero.
            Budget budget = new Budget(new Date().getTime(), category, BigDecimal.ZERO, BigDecimal.ZERO,
                    ((BudgetFragment) presenter.target).budgetMonth);
            Bundle bundle = new Bundle();
            // presenter.target must be a BudgetFragment, or the casts here throw
            // ClassCastException.
            bundle.putParcelable("ed.f_bud.bud", budget);
            ((BudgetFragment) presenter.target).getParentFragmentManager().setFragmentResult("e.f_bud.click_add", bundle);
        } else {
            adapter.presenter.onBudgetClicked(Budget.newCopyOf((Budget) adapter.getItem(position)));
        }
    }
}
