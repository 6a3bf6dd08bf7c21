package app.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import app.ui.swipe.ViewActionHandler;

import androidx.fragment.app.FragmentManager;

/**
 * Popup-menu listener shared by three list screens. kind picks the type of row the menu belongs to
 * and how handler and item are cast. A handled click has one effect: a fragment result.
 */
public final class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final int kind;
    public final Parcelable item;
    public final Object handler;

    /**
     * The argument order differs from the field order: handler first, row item second,
     * selector last. kind 0 expects a ViewActionHandler with an Account, 1 a ViewActionHandler with
     * a Budget, and any other value a UiActionRouter with a Category. A mismatch throws
     * ClassCastException on the first handled click.
     */
    public ItemMenuListener(Object handler, Parcelable item, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.item = item;
    }

    /**
     * Returns true only when the item id is handled and a result was set. Unknown items return
     * false, so the click is not consumed. Every handled branch must set both fragmentManager and name
     * before break, because they are read after the switch.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId;
        Bundle bundle;
        FragmentManager fragmentManager;
        String name;
        switch (this.kind) {
            case 0:
                itemId = menuItem.getItemId();
                final ViewActionHandler accountHandler;
                final Account account;
                if (itemId == R.id.menu_item_edit) {
                    accountHandler = (ViewActionHandler) handler;
                    account = (Account) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_acc.acc", account);
                    fragmentManager = ((AccountListFragment) accountHandler.target).getParentFragmentManager();
                    name = "e.f_acc.click_update";
                    break;
                } else if (itemId == R.id.menu_item_delete) {
                    accountHandler = (ViewActionHandler) handler;
                    account = (Account) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_acc.acc", account);
                    fragmentManager = ((AccountListFragment) accountHandler.target).getParentFragmentManager();
                    name = "e.f_acc.click_delete";
                    break;
                } else if (itemId == R.id.menu_item_ignore) {
                    accountHandler = (ViewActionHandler) handler;
                    account = (Account) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_acc.acc", account);
                    fragmentManager = ((AccountListFragment) accountHandler.target).getParentFragmentManager();
                    name = "e.f_acc.click_ignore";
                    break;
                } else if (itemId == R.id.menu_item_restore) {
                    accountHandler = (ViewActionHandler) handler;
                    account = (Account) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_acc.acc", account);
                    fragmentManager = ((AccountListFragment) accountHandler.target).getParentFragmentManager();
                    name = "e.f_acc.click_restore";
                    break;
                }
                return false;
            // Budgets offer only edit and delete. Ignore and restore return false here.
            case 1:
                itemId = menuItem.getItemId();
                final ViewActionHandler budgetHandler;
                final Budget budget;
                if (itemId == R.id.menu_item_edit) {
                    budgetHandler = (ViewActionHandler) handler;
                    budget = (Budget) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_bud.bud", budget);
                    fragmentManager = ((BudgetFragment) budgetHandler.target).getParentFragmentManager();
                    name = "e.f_bud.click_update";
                    break;
                } else if (itemId == R.id.menu_item_delete) {
                    budgetHandler = (ViewActionHandler) handler;
                    budget = (Budget) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_bud.bud", budget);
                    fragmentManager = ((BudgetFragment) budgetHandler.target).getParentFragmentManager();
                    name = "e.f_bud.click_delete";
                    break;
                }
                return false;
            // Any kind other than 0 or 1 lands here, negative values included.
            default:
                itemId = menuItem.getItemId();
                if (itemId == R.id.menu_item_edit) {
                    UiActionRouter router = (UiActionRouter) handler;
                    Category category = (Category) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_cat.cat", category);
                    fragmentManager = ((CategoryFragment) router.target).getParentFragmentManager();
                    name = "e.f_cat.click_update";
                    break;
                } else if (itemId == R.id.menu_item_delete) {
                    UiActionRouter router = (UiActionRouter) handler;
                    Category category = (Category) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_cat.cat", category);
                    fragmentManager = ((CategoryFragment) router.target).getParentFragmentManager();
                    name = "e.f_cat.click_delete";
                    break;
                } else if (itemId == R.id.menu_item_ignore) {
                    UiActionRouter router = (UiActionRouter) handler;
                    Category category = (Category) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_cat.cat", category);
                    fragmentManager = ((CategoryFragment) router.target).getParentFragmentManager();
                    name = "e.f_cat.click_ignore";
                    break;
                } else if (itemId == R.id.menu_item_restore) {
                    UiActionRouter router = (UiActionRouter) handler;
                    Category category = (Category) item;
                    bundle = new Bundle();
                    bundle.putParcelable("ed.f_cat.cat", category);
                    fragmentManager = ((CategoryFragment) router.target).getParentFragmentManager();
                    name = "e.f_cat.click_restore";
                    break;
                }
                return false;
        }
        // Reached only through a break. The bundle carries the row under a key for its type:
        // "ed.f_acc.acc", "ed.f_bud.bud" or "ed.f_cat.cat".
        fragmentManager.setFragmentResult(name, bundle);
        return true;
    }
}
