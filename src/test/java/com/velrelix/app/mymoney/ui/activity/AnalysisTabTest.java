/*
 * Checks the analysis tab of MainActivity. The chart type is switched through the first row's
 * menu, and rows and detail sheets are read with the MainScreen helpers. The records placed in the
 * current month give known shares, so each percentage and sum can be traced by hand.
 */
package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AmountFormatter;
import app.core.DateUtils;
import app.ui.AccountDetailsFragment;
import app.ui.CategoryDetailFragment;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.chart.BarChartLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AnalysisTabTest extends AppTestCase {

    /**
     * Picks a chart from the first row's chart-type menu and lets queued main-thread work redraw
     * the list.
     */
    static void chart(RecyclerView list, int item) {
        pick(rows(list).get(0).findViewById(R.id.btn_chart_type), item);
        rows(list);
        ShadowLooper.idleMainLooper();
    }

    /** The texts of all views with the id under the view. */
    static List<String> texts(View view, int id, List<String> found) {
        // Visits each view before its children, depth first, so texts come out in layout order; a
        // matching view that is not a TextView fails the cast.
        if (view.getId() == id) {
            found.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    @Test
    public void chartMenuSwitchesOverviewsFlowsAndAccountsAndRowsOpenTheirDetails() {
        seed();
        // Ten hours (36,000,000 ms) past the month's start, so the record dated one day later
        // still falls in the same month.
        long day = DateUtils.startOfMonth(System.currentTimeMillis()) + 36_000_000L;
        // Expenses total 125: Food gets 60, which is 48%, and Car gets 40 + 25 = 65, which is 52%.
        // Incomes total 400, of which Salary's 300 is 75%.
        record(day, 2, "60", 1, 5);
        record(day + 1_000, 2, "40", 2, 1);
        record(day + 86_400_000L, 2, "25", 2, 1);
        record(day + 2_000, 1, "300", 1, 107);
        record(day + 3_000, 1, "100", 2, 108);
        MainActivity activity = open(R.id.menu_item_btm_nav_analysis);
        RecyclerView list = activity.analysisFragment.requireView().findViewById(R.id.rv);

        assertEquals(AmountFormatter.formatPercent(48.0), text(row(list, "Food"), R.id.tv_percentage));
        assertEquals(AmountFormatter.formatPercent(52.0), text(row(list, "Car"), R.id.tv_percentage));
        assertEquals(List.of("Car", "Food"), texts(rows(list).get(1), R.id.id_pie_chart_label_text, new ArrayList<>()));

        chart(list, R.id.menu_item_income_overview);
        assertEquals(AmountFormatter.formatPercent(75.0), text(row(list, "Salary"), R.id.tv_percentage));

        chart(list, R.id.menu_item_expense_flow);
        assertNotNull(rows(list).get(1).findViewById(R.id.flow_chart));
        List<String> cells = texts(list, R.id.id_tv_cal_cel_value, new ArrayList<>());
        // The first day's calendar cell sums 60 + 40 = 100, and the next day's cell shows 25.
        assertTrue(cells.toString(), cells.contains(money("100", true)) && cells.contains(money("25", true)));

        chart(list, R.id.menu_item_account_analysis);
        BarChartLayout bars = rows(list).get(1).findViewById(R.id.bar_chart);
        assertEquals(2, bars.getBarData().dataSets.size());
        View card = row(list, "Card");
        // Card holds the expenses 40 and 25, so its expense reads 65, which is 52% of the 125.
        assertEquals(money("65", true), text(card, R.id.tv_expense));
        click(card);
        AccountDetailsFragment account = (AccountDetailsFragment) activity.fragments.findFragment("tag.f_acc_detail");
        RecyclerView accountRows = account.requireView().findViewById(R.id.rv);
        View head = rows(accountRows).get(0);
        assertEquals(money("65", true), text(head, R.id.tv_expense));
        assertEquals(AmountFormatter.formatPercent(52.0), text(head, R.id.tv_expense_percentage));
        // The details list has a header and Card's three records: two expenses and the income of
        // 100.
        assertEquals(4, rows(accountRows).size());
        // The account sheet is closed before the chart is switched again.
        account.dismiss();
        settle();

        chart(list, R.id.menu_item_expense_overview);
        click(row(list, "Car"));
        CategoryDetailFragment category = (CategoryDetailFragment) activity.fragments.findFragment("tag.f_cat_detail");
        RecyclerView categoryRows = category.requireView().findViewById(R.id.rv);
        assertEquals(AmountFormatter.formatPercent(52.0), text(rows(categoryRows).get(0), R.id.tv_percentage));
        // Car's detail shows its 52% share over a header and its two expense records.
        assertEquals(3, rows(categoryRows).size());
    }
}
