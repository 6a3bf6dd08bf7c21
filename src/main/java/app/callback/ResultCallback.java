package app.callback;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.model.Budget;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.core.AppSettings;
import app.core.DateUtils;
import app.data.CategoryData;
import app.ui.BudgetFragment;
import app.viewmodel.TransactionViewModel;

/**
 * Kind 3: the budget tab's list for the balance month (null while it loads). Rows with an id
 * below 0 are categories without a budget; while there are any, the footer offers to copy
 * budgets from another month. Each budget's category share of the month's budgeted spending is
 * kept in the fragment's cache for the tap that opens the category's records. The list's month
 * becomes the fragment's budgetMonth, the month a budget set from the list belongs to.
 */
public final class ResultCallback implements Observer {
    public final BudgetFragment fragment;
    public final int kind;
    public final TransactionViewModel viewModel;

    public ResultCallback(BudgetFragment fragment, int kind, TransactionViewModel viewModel) {
        this.fragment = fragment;
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object value) {
        if (fragment.adapter == null) {
            return;
        }
        if (value == null) {
            fragment.loading.startLoading();
            return;
        }
        ArrayList<Budget> budgets = (ArrayList<Budget>) value;
        fragment.loading.stopLoading();
        fragment.budgetMonth = DateUtils.startOfMonth(viewModel.balanceTime);
        boolean unbudgeted = false;
        BigDecimal total = BigDecimal.ZERO;
        for (Budget budget : budgets) {
            if (budget.getId() < 0) {
                unbudgeted = true;
            } else {
                total = total.add(budget.getAmount());
            }
        }
        fragment.cache.clear();
        for (Budget budget : budgets) {
            if (budget.getId() >= 0) {
                double percent = total.signum() == 0 ? 0 : budget.getAmount().doubleValue() * 100 / total.doubleValue();
                fragment.cache.put(budget.getCategory().getId(), new CategoryData(budget.getCategory(), percent, budget.getAmount()));
            }
        }
        fragment.adapter.setData(budgets, DateUtils.format(viewModel.balanceTime, "MMMM yyyy", AppSettings.locale), unbudgeted);
    }
}
