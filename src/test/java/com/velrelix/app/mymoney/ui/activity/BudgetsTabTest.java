/*
 * Exercises the budgets tab of MainActivity through the MainScreen helpers: setting a limit with
 * its input checks, reading the spent, remaining, exceeded and expired indicators, editing,
 * deleting, copying budgets from an earlier month and opening a category's details. The second
 * test checks that a budget set after moving to the next month is stored under that month. Helpers
 * in this class wrap the limit dialog and the lookup of a row's budget bar.
 */
package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DateUtils;
import app.core.MoneyDatabase;
import app.ui.CategoryDetailFragment;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BudgetsTabTest extends AppTestCase {

    /**
     * Start of the month the given number of months before now; Calendar.add also rolls the year.
     * A negative count moves forward, so monthsAgo(-1) is the start of next month.
     */
    static long monthsAgo(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -months);
        return DateUtils.startOfMonth(calendar.getTimeInMillis());
    }

    /**
     * Works on the latest dialog, so it serves rejected entries as well as accepted ones.
     */
    static void setLimit(String limit) {
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_limit)).setText(limit);
        click(box.findViewById(R.id.btn_set));
    }

    /**
     * Returns null when the category's row has no budget bar, which the tests use to assert that a
     * category has no budget.
     */
    static View bar(RecyclerView list, String category) {
        return row(list, category).findViewById(R.id.budget_bar);
    }

    @Test
    public void budgetsAreSetEditedRemovedCopiedFromAnotherMonthAndOpened() {
        MoneyDatabase db = seed();
        long now = System.currentTimeMillis();
        // Spending of 80 and 150 in the current month, read back below as Food and Car spending.
        record(now - 2_000, 2, "80", 1, 5);
        record(now - 1_000, 2, "150", 1, 1);
        // Budgets one and two months back; they drive the expired bar in the previous month and
        // the copy step.
        db.saveBudget(new Budget(1, category(3), new BigDecimal("60"), BigDecimal.ZERO, monthsAgo(1)));
        db.saveBudget(new Budget(2, category(6), new BigDecimal("70"), BigDecimal.ZERO, monthsAgo(2)));
        MainActivity activity = open(R.id.menu_item_btm_nav_budgets);
        RecyclerView list = activity.budgetFragment.requireView().findViewById(R.id.rv);

        click(row(list, "Food").findViewById(R.id.btn_add));
        // Zero and blank limits are refused with their own toasts before the valid limit of 100.
        setLimit("0");
        assertEquals(activity.getString(R.string.limit_is_zero_), ShadowToast.getTextOfLatestToast());
        setLimit(" ");
        assertEquals(activity.getString(R.string.set_a_limit), ShadowToast.getTextOfLatestToast());
        setLimit("100");
        View food = bar(list, "Food");
        // Limit 100 minus 80 spent leaves 20, so neither the exceeded nor the expired mark shows.
        assertEquals(money("80", false), text(food, R.id.id_bud_bar_spent));
        assertEquals(money("20", false), text(food, R.id.id_bud_bar_rem));
        assertEquals(View.INVISIBLE, food.findViewById(R.id.id_bud_bar_exceed).getVisibility());
        assertEquals(View.INVISIBLE, food.findViewById(R.id.id_bud_bar_expired).getVisibility());

        click(row(list, "Car").findViewById(R.id.btn_add));
        // A limit of 120 against 150 spent shows 0 remaining, not a negative amount, and marks the
        // budget exceeded; the header adds the limits, 100 + 120 = 220.
        setLimit("120");
        assertEquals(money("0", false), text(bar(list, "Car"), R.id.id_bud_bar_rem));
        assertEquals(View.VISIBLE, bar(list, "Car").findViewById(R.id.id_bud_bar_exceed).getVisibility());
        assertEquals(money("220", false), text(activity.expenseHeader, R.id.id_eh_budget_text));

        menu(list, "Food", R.id.menu_item_edit);
        setLimit("200");
        assertEquals(money("200", false), text(bar(list, "Food"), R.id.id_bud_bar_limit));

        menu(list, "Car", R.id.menu_item_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertNull(bar(list, "Car"));
        // The previous month shows its old budget as expired; the next click returns to the
        // current month before copying.
        click(activity.findViewById(R.id.id_ds_button_previous));
        assertEquals(View.VISIBLE, bar(list, "Clothing").findViewById(R.id.id_bud_bar_expired).getVisibility());
        click(activity.findViewById(R.id.id_ds_button_next));

        click(last(list).findViewById(R.id.btn_add));
        Dialog copy = ShadowDialog.getLatestDialog();
        // The copy box opens with its next button hidden; one step back picks an earlier month,
        // and copying shows Health but not Clothing in the current month.
        assertEquals(View.INVISIBLE, copy.findViewById(R.id.id_ms_btn_next).getVisibility());
        click(copy.findViewById(R.id.id_ms_btn_prev));
        click(copy.findViewById(R.id.btn_copy));
        assertNotNull(bar(list, "Health"));
        assertNull(bar(list, "Clothing"));

        click(row(list, "Food"));
        CategoryDetailFragment detail = (CategoryDetailFragment) activity.fragments.findFragment("tag.f_cat_detail");
        assertEquals(2, rows(detail.requireView().findViewById(R.id.rv)).size());
    }

    @Test
    public void aBudgetSetAfterSwitchingMonthBelongsToTheMonthShown() {
        MoneyDatabase db = seed();
        MainActivity activity = open(R.id.menu_item_btm_nav_budgets);
        // The month is advanced before the budget is set; the two counts below prove the budget
        // went to the start of next month, not to the current one.
        click(activity.findViewById(R.id.id_ds_button_next));
        RecyclerView list = activity.budgetFragment.requireView().findViewById(R.id.rv);
        click(row(list, "Food").findViewById(R.id.btn_add));
        setLimit("90");

        assertEquals(1, db.getBudgetsForPeriod(monthsAgo(-1)).size());
        assertEquals(0, db.getBudgetsForPeriod(monthsAgo(0)).size());
    }
}
