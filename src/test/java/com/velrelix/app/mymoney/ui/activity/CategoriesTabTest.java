package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.MoneyDatabase;
import app.model.CategoryItem;
import app.ui.AllRecordsFragment;
import app.ui.list.IconChooserAdapter;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class CategoriesTabTest extends AppTestCase {

    static void menu(RecyclerView list, String category, int item) {
        click(row(list, R.id.tv_title, category).findViewById(R.id.btn_option));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    static Category named(String name) {
        for (Category category : database().getCategories()) {
            if (name.equals(category.getName())) {
                return category;
            }
        }
        return null;
    }

    @Test
    public void categoriesAreListedAddedWithAProIconEditedHiddenRestoredOpenedAndDeleted() {
        MoneyDatabase db = seed();
        long now = System.currentTimeMillis();
        record(now - 3_000, 2, "30", 1, 5);
        record(now - 2_000, 2, "20", 1, 5);
        record(now - 1_000, 1, "100", 1, 107);
        MainActivity activity = open();
        tab(activity, R.id.menu_item_btm_nav_categories);
        RecyclerView list = activity.categoryFragment.requireView().findViewById(R.id.rv);
        assertEquals(activity.getString(R.string.income_categories), text(row(list, R.id.tv_title, "Awards"), R.id.tv_type));
        assertEquals(activity.getString(R.string.expense_categories), text(row(list, R.id.tv_title, "Car"), R.id.tv_type));

        click(rows(list).get(rows(list).size() - 1).findViewById(R.id.btn_add));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_name)).setText("Pets");
        click(box.findViewById(R.id.id_chooser_btn_expense));
        RecyclerView icons = box.findViewById(R.id.id_rv);
        IconChooserAdapter grid = (IconChooserAdapter) icons.getAdapter();
        int pro = 0;
        while (!((CategoryItem) grid.items.get(pro)).pro) {
            pro++;
        }
        icons.scrollToPosition(pro);
        rows(icons);
        click(icons.findViewHolderForAdapterPosition(pro).itemView);
        click(box.findViewById(R.id.id_btn_ok));
        assertNotNull(row(list, R.id.tv_title, "Pets"));
        assertEquals(2, named("Pets").getType());
        assertEquals(((CategoryItem) grid.items.get(pro)).icon, named("Pets").getIcon());

        menu(list, "Pets", R.id.menu_item_edit);
        box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_name)).setText("Pet care");
        click(box.findViewById(R.id.id_btn_ok));
        assertNotNull(row(list, R.id.tv_title, "Pet care"));
        assertNull(row(list, R.id.tv_title, "Pets"));

        menu(list, "Salary", R.id.menu_item_ignore);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertNotNull(row(list, R.id.tv_title, ".Salary"));
        menu(list, ".Salary", R.id.menu_item_restore);
        assertNotNull(row(list, R.id.tv_title, "Salary"));

        click(row(list, R.id.tv_title, "Food").findViewById(R.id.bg_category));
        AllRecordsFragment sheet = (AllRecordsFragment) activity.fragments.findFragment("tag.f_all_rec");
        assertEquals(3, rows(sheet.requireView().findViewById(R.id.rv)).size());
        sheet.dismiss();
        settle();

        menu(list, "Food", R.id.menu_item_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertNull(row(list, R.id.tv_title, "Food"));
        assertEquals(1, db.getRecords().size());
    }
}
