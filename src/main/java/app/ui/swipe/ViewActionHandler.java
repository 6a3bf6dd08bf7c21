/*
 * Routes clicks and menu actions from list items to a host fragment stored as an untyped target,
 * casting it according to the type code given at construction. Account add and select events go to
 * an account chooser when type is 24 and to an account list otherwise; sort toggling goes to
 * account details when type is 25 and to the all-records screen otherwise. Budget clicks and
 * account popup menus always cast to one fixed fragment kind. Every event is passed out as a
 * fragment result with a Bundle, so the parent fragment manager's listeners do the actual
 * navigation.
 */
package app.ui.swipe;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import app.ui.AccountChooserFragment;
import app.ui.AccountDetailsFragment;
import app.ui.AccountListFragment;
import app.ui.AllRecordsFragment;
import app.ui.BudgetFragment;
import app.ui.ItemMenuListener;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;

import app.data.CategoryData;

import java.math.BigDecimal;

public final class ViewActionHandler {
    /**
     * Picks the cast applied to target in each switch; only 24 and 25 are tested, and any other
     * value falls to the default branch.
     */
    public int type;
    /**
     * Must match the fragment kind implied by type and by the method called, or the cast throws
     * ClassCastException.
     */
    public Object target;

    public ViewActionHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public void onAddAccountClicked() {
        switch (type) {
            case 24:
                Bundle args = new Bundle();
                // A fresh empty Account is sent as the payload for an add request, under the same
                // key the select path uses.
                args.putParcelable("ed.f_acc_choose.acc", new Account());
                ((AccountChooserFragment) target).getParentFragmentManager().setFragmentResult("e.f_acc_choose.click_add", args);
                break;
            default:
                args = new Bundle();
                args.putParcelable("ed.f_acc.acc", new Account());
                ((AccountListFragment) target).getParentFragmentManager().setFragmentResult("e.f_acc.click_add", args);
                break;
        }
    }

    public void onAccountSelected(Account account) {
        switch (type) {
            case 24:
                Bundle args = new Bundle();
                args.putParcelable("ed.f_acc_choose.acc", account);
                AccountChooserFragment chooser = (AccountChooserFragment) target;
                // Only modes 3, 4 and 5 send an event, each under a different key. dismiss() still runs
                // for any mode.
                switch (chooser.mode) {
                    case 3: chooser.getParentFragmentManager().setFragmentResult("e.f_acc_choose.select_from", args);break;
                    case 4: chooser.getParentFragmentManager().setFragmentResult("e.f_acc_choose.select_to", args); break;
                    case 5: chooser.getParentFragmentManager().setFragmentResult("e.f_acc_choose.select_acc", args); break;
                }
                chooser.dismiss(); break;
            default:
                args = new Bundle();
                args.putParcelable("ed.f_acc.acc", account);
                ((AccountListFragment) target).getParentFragmentManager().setFragmentResult("e.f_acc.click_acc", args);
                break;
        }

    }

    public void showAccountMenu(Account account, View v) {
        // The previous popup is dismissed and its listener cleared before it is replaced, so an
        // old menu cannot still deliver clicks.
        if (((AccountListFragment) target).menu != null) {
            ((AccountListFragment) target).menu.dismiss();
            ((AccountListFragment) target).menu.setOnMenuItemClickListener(null);
        }
        ((AccountListFragment) target).menu = new PopupMenu(((AccountListFragment) target).getContext(), v);
        ((AccountListFragment) target).menu.getMenuInflater()
                .inflate(R.menu.drop_option_menu, ((AccountListFragment) target).menu.getMenu());
        ((AccountListFragment) target).menu.getMenu()
                .removeItem(Account.isIgnored(account) ? R.id.menu_item_ignore : R.id.menu_item_restore);
        ((AccountListFragment) target).menu.setOnMenuItemClickListener(new ItemMenuListener(this, account, 0));
        ((AccountListFragment) target).menu.show();
    }

    public boolean toggleSortOrder() {
        switch (type) {
            case 25:
                AccountDetailsFragment details = (AccountDetailsFragment) target;
                // With no adapter yet, the order is not flipped and the method falls through to
                // return false.
                if (details.adapter != null) {
                    details.ascending = !details.ascending;
                    details.viewModel.loadRecordsInRange(details.startTime, details.endTime, details.summary.account.getId(), details.ascending);
                    return details.ascending;
                }
                break;
            default:
                AllRecordsFragment records = (AllRecordsFragment) target;
                if (records.adapter != null) {
                    records.ascending = !records.ascending;
                    // Mode 1 reloads by account id; any other mode reloads by category id, so
                    // category must be set there.
                    if (records.mode == 1) {
                        records.viewModel.loadAccountRecords(records.account.getId(), records.ascending);
                    } else {
                        records.viewModel.loadCategoryRecords(records.category.getId(), records.ascending);
                    }
                    return records.ascending;
                }
                break;
        }
        // False here means nothing was reloaded, which the caller sees the same way as a switch to
        // descending.
        return false;
    }

    public void onBudgetClicked(Budget budget) {
        // BigDecimal.equals also compares scale, so 0 takes this branch but 0.00 goes to the else
        // branch.
        if (budget.getAmount().equals(BigDecimal.ZERO)) {
            String format = ((BudgetFragment) target).getString(R.string.no_expense_this_month_for_category__,
                    budget.getCategory().getName());
            Toast.makeText(((BudgetFragment) target).getContext(),
                    format,
                    Toast.LENGTH_SHORT)
                    .show();
        } else {
            if (((BudgetFragment) target).cache != null) {
                // The lookup returns null when the category id has no cached entry, and then the
                // click sends nothing.
                CategoryData data = (CategoryData) ((BudgetFragment)target).cache.get(budget.getCategory().getId(), null);
                if (data != null) {
                    Bundle args = new Bundle();
                    args.putParcelable("ed.f_bud.cat_data", data);
                    // The budget month travels with the category data so the receiver knows which
                    // period was clicked.
                    args.putLong("ed.f_bud.bud_time", ((BudgetFragment)target).budgetMonth);
                    ((BudgetFragment) target).getParentFragmentManager().setFragmentResult("e.f_bud.click_bud", args);
                }
            }
        }
    }
}
