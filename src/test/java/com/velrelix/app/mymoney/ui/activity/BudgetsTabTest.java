package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.AmountFormatter;
import app.core2.DateUtils;
import app.core2.MoneyDatabase;
import app.ui.CategoryDetailFragment;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class BudgetsTabTest extends AppTestCase {

    static String money(String amount) {
        return AmountFormatter.format(new BigDecimal(amount), false);
    }

    static long monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return DateUtils.periodStart(calendar.getTimeInMillis());
    }

    static void setLimit(String limit) {
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_limit)).setText(limit);
        click(box.findViewById(R.id.btn_set));
    }

    static void menu(RecyclerView list, String category, int item) {
        click(row(list, R.id.tv_title, category).findViewById(R.id.btn_option));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    static boolean budgeted(RecyclerView list, String category) {
        return row(list, R.id.tv_title, category).findViewById(R.id.budget_bar) != null;
    }

    @Test
    public void budgetsAreSetEditedRemovedCopiedFromAnotherMonthAndOpened() {
        MoneyDatabase db = seed();
        long now = System.currentTimeMillis();
        record(now - 2_000, 2, "80", 1, 5);
        record(now - 1_000, 2, "150", 1, 1);
        db.saveBudget(new Budget(1, category(3), new BigDecimal("60"), BigDecimal.ZERO, monthsAgo(1)));
        db.saveBudget(new Budget(2, category(6), new BigDecimal("70"), BigDecimal.ZERO, monthsAgo(2)));
        MainActivity activity = open();
        tab(activity, R.id.menu_item_btm_nav_budgets);
        RecyclerView list = activity.budgetFragment.requireView().findViewById(R.id.rv);

        click(row(list, R.id.tv_title, "Food").findViewById(R.id.btn_add));
        setLimit("0");
        assertEquals(activity.getString(R.string.limit_is_zero_), ShadowToast.getTextOfLatestToast());
        setLimit("100");
        View food = row(list, R.id.tv_title, "Food");
        assertEquals(money("80"), text(food, R.id.id_bud_bar_spent));
        assertEquals(money("20"), text(food, R.id.id_bud_bar_rem));
        assertEquals(View.INVISIBLE, food.findViewById(R.id.id_bud_bar_exceed).getVisibility());

        click(row(list, R.id.tv_title, "Car").findViewById(R.id.btn_add));
        setLimit("120");
        View car = row(list, R.id.tv_title, "Car");
        assertEquals(money("0"), text(car, R.id.id_bud_bar_rem));
        assertEquals(View.VISIBLE, car.findViewById(R.id.id_bud_bar_exceed).getVisibility());

        menu(list, "Food", R.id.menu_item_edit);
        setLimit("200");
        assertEquals(money("200"), text(row(list, R.id.tv_title, "Food"), R.id.id_bud_bar_limit));

        menu(list, "Car", R.id.menu_item_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertNull(row(list, R.id.tv_title, "Car").findViewById(R.id.budget_bar));

        click(rows(list).get(rows(list).size() - 1).findViewById(R.id.btn_add));
        Dialog copy = ShadowDialog.getLatestDialog();
        click(copy.findViewById(R.id.id_ms_btn_prev));
        click(copy.findViewById(R.id.btn_copy));
        assertNotNull(row(list, R.id.tv_title, "Health").findViewById(R.id.budget_bar));
        assertNull(row(list, R.id.tv_title, "Clothing").findViewById(R.id.budget_bar));

        click(row(list, R.id.tv_title, "Food"));
        CategoryDetailFragment detail = (CategoryDetailFragment) activity.fragments.findFragment("tag.f_cat_detail");
        assertEquals(2, rows(detail.requireView().findViewById(R.id.rv)).size());
    }

    @Test
    public void aBudgetSetAfterSwitchingMonthBelongsToTheMonthShown() {
        MoneyDatabase db = seed();
        MainActivity activity = open();
        tab(activity, R.id.menu_item_btm_nav_budgets);
        click(activity.findViewById(R.id.id_ds_button_next));
        RecyclerView list = activity.budgetFragment.requireView().findViewById(R.id.rv);
        click(row(list, R.id.tv_title, "Food").findViewById(R.id.btn_add));
        setLimit("90");

        assertEquals(1, db.getBudgetsForPeriod(monthsAgo(-1)).size());
        assertEquals(0, db.getBudgetsForPeriod(monthsAgo(0)).size());
    }
}
