package app.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velrelix.app.mymoney.pro.R;

import app.ui.swipe.ViewActionHandler;

/**
 * Chart-type menu for AnalysisFragment. chartType 1 to 5 follows the menu items. Expense items
 * pass 2 to setViewType, and income items and account analysis pass 2 and 1 as listed below.
 */
public final class AnalysisMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ViewActionHandler presenter;

    public AnalysisMenuListener(ViewActionHandler handler) {
        this.presenter = handler;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // viewModel is null after onDestroyView. The click is still consumed but does nothing.
        if (((AnalysisFragment) this.presenter.target).viewModel == null) {
            return true;
        }
        int itemId = menuItem.getItemId();
        final AnalysisFragment activity;
        if (itemId == R.id.menu_item_expense_overview) {
            activity = ((AnalysisFragment) this.presenter.target);
            // setViewType runs only on an actual change, so picking the current chart again does
            // nothing.
            if (activity.chartType != 1) {
                activity.chartType = 1;
                activity.viewModel.setViewType(2);
            }
        } else if (itemId == R.id.menu_item_income_overview) {
            activity = ((AnalysisFragment) this.presenter.target);
            if (activity.chartType != 2) {
                activity.chartType = 2;
                activity.viewModel.setViewType(1);
            }
        } else if (itemId == R.id.menu_item_expense_flow) {
            activity = ((AnalysisFragment) this.presenter.target);
            if (activity.chartType != 3) {
                activity.chartType = 3;
                activity.viewModel.setViewType(2);
            }
        } else if (itemId == R.id.menu_item_income_flow) {
            activity = ((AnalysisFragment) this.presenter.target);
            if (activity.chartType != 4) {
                activity.chartType = 4;
                activity.viewModel.setViewType(1);
            }
        } else if (itemId == R.id.menu_item_account_analysis) {
            activity = (AnalysisFragment) this.presenter.target;
            if (activity.chartType != 5) {
                activity.chartType = 5;
                activity.viewModel.setViewType(2);
            }
        } else {
            return false;
        }

        // The adapter, when present, is kept on the same mode as chartType.
        final AnalysisFragment analysisFragment = (AnalysisFragment) this.presenter.target;
        if (analysisFragment.adapter != null) {
            int chartType = analysisFragment.chartType;
            if (analysisFragment.adapter.mode != chartType) {
                analysisFragment.adapter.mode = chartType;
            }
        }
        return true;
    }
}
