/*
 * Walks the categories tab of MainActivity end to end with the MainScreen helpers: income and
 * expense grouping, adding an expense category with the first pro icon, renaming, hiding and
 * restoring, opening its records, and deleting. The final checks show that deleting a category
 * also removes its records and budget and puts their amounts back on the account.
 */
package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryItem;
import app.ui.AllRecordsFragment;
import app.ui.list.IconChooserAdapter;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class CategoriesTabTest extends AppTestCase {

    @Test
    public void categoriesAreListedAddedWithAProIconEditedHiddenRestoredOpenedAndDeleted() {
        seed();
        long now = System.currentTimeMillis();
        // Two Food expenses of 30 and 20 and one income of 100 on category 107, all in account 1.
        record(now - 3_000, 2, "30", 1, 5);
        record(now - 2_000, 2, "20", 1, 5);
        record(now - 1_000, 1, "100", 1, 107);
        db().saveBudget(new Budget(1, category(5), BigDecimal.TEN, BigDecimal.ZERO, now));
        MainActivity activity = open(R.id.menu_item_btm_nav_categories);
        RecyclerView list = activity.categoryFragment.requireView().findViewById(R.id.rv);
        assertEquals(activity.getString(R.string.income_categories), text(row(list, "Awards"), R.id.tv_type));
        assertEquals(activity.getString(R.string.expense_categories), text(row(list, "Car"), R.id.tv_type));

        click(last(list).findViewById(R.id.btn_add));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_name)).setText("Pets");
        click(box.findViewById(R.id.id_chooser_btn_expense));
        RecyclerView icons = box.findViewById(R.id.id_rv);
        IconChooserAdapter grid = (IconChooserAdapter) icons.getAdapter();
        // Finds the first icon flagged pro; if the grid had none, the loop would run past the end
        // and throw IndexOutOfBoundsException.
        int pro = 0;
        while (!((CategoryItem) grid.items.get(pro)).pro) {
            pro++;
        }
        // Scrolling and then laying out via rows makes the pro icon's view holder exist so it can
        // be clicked.
        icons.scrollToPosition(pro);
        rows(icons);
        click(icons.findViewHolderForAdapterPosition(pro).itemView);
        click(box.findViewById(R.id.id_btn_ok));
        assertNotNull(row(list, "Pets"));
        Category pets = db().getCategories().stream().filter(c -> c.getName().equals("Pets")).findFirst().get();
        // Type 2 follows from pressing the expense chooser button before saving.
        assertEquals(2, pets.getType());
        assertEquals(((CategoryItem) grid.items.get(pro)).icon, pets.getIcon());

        menu(list, "Pets", R.id.menu_item_edit);
        box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_name)).setText("Pet care");
        click(box.findViewById(R.id.id_btn_ok));
        assertNotNull(row(list, "Pet care"));
        assertNull(row(list, "Pets"));

        menu(list, "Salary", R.id.menu_item_ignore);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        // A hidden category stays listed, shown with a leading dot, and can be restored from its
        // menu.
        assertNotNull(row(list, ".Salary"));
        menu(list, ".Salary", R.id.menu_item_restore);
        assertNotNull(row(list, "Salary"));

        click(row(list, "Food").findViewById(R.id.bg_category));
        AllRecordsFragment sheet = (AllRecordsFragment) activity.fragments.findFragment("tag.f_all_rec");
        assertEquals(3, rows(sheet.requireView().findViewById(R.id.rv)).size());
        sheet.dismiss();
        settle();

        // After this delete only the income record is left, so account 1 holds 100; both sides go
        // through money so they share one format.
        menu(list, "Food", R.id.menu_item_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertNull(row(list, "Food"));
        assertEquals(1, db().getRecords().size());
        assertEquals(money("100", false), money(db().getAccount(1).getAmount().toPlainString(), false));
        assertTrue(db().getBudgetsForPeriod(now).isEmpty());
    }
}
