/*
 * Handles the analysis popup menu. Each of five items sets AnalysisFragment.chartType to a value
 * from 1 to 5 and tells the view model which side to load. The expense overview, expense flow and
 * account analysis load side 2; the two income charts load side 1. The fragment is reached through
 * handler.target, so the handler must target an AnalysisFragment. Picking the chart that is
 * already current changes nothing.
 */
package app.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velrelix.app.mymoney.pro.R;

import app.ui.swipe.ViewActionHandler;

public final class AnalysisMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final ViewActionHandler handler;

    public AnalysisMenuListener(ViewActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Once onDestroyView has cleared viewModel, the click is consumed and ignored.
        if (((AnalysisFragment) this.handler.target).viewModel == null) {
            return true;
        }
        int itemId = menuItem.getItemId();
        final AnalysisFragment fragment;
        if (itemId == R.id.menu_item_expense_overview) {
            fragment = ((AnalysisFragment) this.handler.target);
            if (fragment.chartType != 1) {
                fragment.chartType = 1;
                fragment.viewModel.setViewType(2);
            }
        } else if (itemId == R.id.menu_item_income_overview) {
            fragment = ((AnalysisFragment) this.handler.target);
            if (fragment.chartType != 2) {
                fragment.chartType = 2;
                fragment.viewModel.setViewType(1);
            }
        } else if (itemId == R.id.menu_item_expense_flow) {
            fragment = ((AnalysisFragment) this.handler.target);
            if (fragment.chartType != 3) {
                fragment.chartType = 3;
                fragment.viewModel.setViewType(2);
            }
        } else if (itemId == R.id.menu_item_income_flow) {
            fragment = ((AnalysisFragment) this.handler.target);
            if (fragment.chartType != 4) {
                fragment.chartType = 4;
                fragment.viewModel.setViewType(1);
            }
        } else if (itemId == R.id.menu_item_account_analysis) {
            fragment = (AnalysisFragment) this.handler.target;
            if (fragment.chartType != 5) {
                fragment.chartType = 5;
                fragment.viewModel.setViewType(2);
            }
        } else {
            // Unknown items return false, so the click is not consumed.
            return false;
        }

        // Example: choosing income flow while on chart 1 sets chartType to 4, calls
        // setViewType(1), then sets the adapter's mode to 4. If the adapter is gone, only the
        // fragment changes.
        final AnalysisFragment analysisFragment = (AnalysisFragment) this.handler.target;
        if (analysisFragment.adapter != null) {
            int chartType = analysisFragment.chartType;
            if (analysisFragment.adapter.mode != chartType) {
                analysisFragment.adapter.mode = chartType;
            }
        }
        return true;
    }
}
