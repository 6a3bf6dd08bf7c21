/*
 * Holds a budget row with a bar and an option button. A tap on the row passes the budget to the
 * presenter's onBudgetClicked. A tap on the option button opens a popup menu anchored to that
 * button, and its item clicks go to an ItemMenuListener built with the presenter and the budget.
 * The popup is stored on the BudgetFragment that is the presenter's target, and an open one is
 * dismissed before a new one opens.
 */
package app.ui.list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.BudgetBar;

import app.ui.swipe.ViewActionHandler;
import app.ui.BudgetFragment;
import app.ui.ItemMenuListener;

public final class BudgetItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final BudgetAdapter adapter;
    public final TextView titleView;
    public final ImageView iconView;
    public final BudgetBar budgetBar;

    public BudgetItemHolder(BudgetAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.tv_title);
        this.iconView = itemView.findViewById(R.id.iv_icon);
        ImageButton optionButton = itemView.findViewById(R.id.btn_option);
        this.budgetBar = itemView.findViewById(R.id.budget_bar);
        itemView.setOnClickListener(this);
        // The row and the option button share this listener, and onClick tells them apart by view
        // id.
        optionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (adapter.presenter == null) return;
        int position = getAdapterPosition();
        // A row without a settled position, such as one being removed, ignores taps.
        if (position == RecyclerView.NO_POSITION) return;
        if (v.getId() == R.id.btn_option) {
            ViewActionHandler presenter = adapter.presenter;
            Budget budget = Budget.newCopyOf((Budget) adapter.getItem(position));
            // replace any popup that is still open with a fresh one for this budget
            PopupMenu menu = ((BudgetFragment) presenter.target).menu;
            if (menu != null) {
                // The old popup's listener is cleared as it is dismissed, so it no longer acts on
                // the earlier budget.
                menu.dismiss();
                ((BudgetFragment) presenter.target).menu.setOnMenuItemClickListener(null);
            }
            ((BudgetFragment) presenter.target).menu = new PopupMenu(((BudgetFragment) presenter.target).requireContext(), v);
            ((BudgetFragment) presenter.target).menu.getMenuInflater().inflate(R.menu.budget_option_menu,
                    ((BudgetFragment) presenter.target).menu.getMenu());
            ((BudgetFragment) presenter.target).menu.setOnMenuItemClickListener(new ItemMenuListener(presenter, budget, 1));
            ((BudgetFragment) presenter.target).menu.show();
        } else {
            adapter.presenter.onBudgetClicked(Budget.newCopyOf((Budget) adapter.getItem(position)));
        }
    }
}
