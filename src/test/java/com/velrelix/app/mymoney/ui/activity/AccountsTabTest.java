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
import app.ui.AllRecordsFragment;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

public class AccountsTabTest extends AppTestCase {

    static String money(String amount) {
        return AmountFormatter.format(new BigDecimal(amount), false);
    }

    static void menu(MainActivity activity, RecyclerView list, String account, int item) {
        click(row(list, R.id.tv_title, account).findViewById(R.id.btn_option));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        settle();
    }

    @Test
    public void accountsShowBalancesAndTotalsAndAreAddedEditedHiddenRestoredDeletedAndOpened() {
        seed();
        long now = System.currentTimeMillis();
        record(now - 4_000, 2, "80", 2, 5);
        record(now - 3_000, 1, "500", 1, 107);
        record(now - 2_000, 2, "120", 2, 5);
        transfer(now - 1_000, "50", 1, 3);
        MainActivity activity = open();
        tab(activity, R.id.menu_item_btm_nav_accounts);
        RecyclerView list = activity.accountFragment.requireView().findViewById(R.id.rv);

        View header = rows(list).get(0);
        assertEquals(money("500"), text(header, R.id.tv_income));
        assertEquals(money("300"), text(header, R.id.tv_total));
        assertEquals(money("450"), text(row(list, R.id.tv_title, "Cash"), R.id.tv_amount));
        assertEquals(money("-200"), text(row(list, R.id.tv_title, "Card"), R.id.tv_amount));

        click(rows(list).get(rows(list).size() - 1).findViewById(R.id.btn_add));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_name)).setText("Wallet");
        ((EditText) box.findViewById(R.id.id_et_initial)).setText("25");
        click(box.findViewById(R.id.id_btn_ok));
        assertEquals(money("25"), text(row(list, R.id.tv_title, "Wallet"), R.id.tv_amount));
        assertEquals(money("525"), text(rows(list).get(0), R.id.tv_income));

        menu(activity, list, "Wallet", R.id.menu_item_edit);
        box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_initial)).setText("40");
        click(box.findViewById(R.id.id_btn_ok));
        assertEquals(money("40"), text(row(list, R.id.tv_title, "Wallet"), R.id.tv_amount));

        menu(activity, list, "Savings", R.id.menu_item_ignore);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertNotNull(row(list, R.id.tv_title, ".Savings"));
        menu(activity, list, ".Savings", R.id.menu_item_restore);
        assertNotNull(row(list, R.id.tv_title, "Savings"));

        menu(activity, list, "Cash", R.id.menu_item_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertNull(row(list, R.id.tv_title, "Cash"));
        assertEquals(money("50"), text(row(list, R.id.tv_title, "Savings"), R.id.tv_amount));

        click(row(list, R.id.tv_title, "Card"));
        AllRecordsFragment sheet = (AllRecordsFragment) activity.fragments.findFragment("tag.f_all_rec");
        RecyclerView records = sheet.requireView().findViewById(R.id.rv);
        assertEquals(3, rows(records).size());
        assertEquals(money("-200"), text(rows(records).get(0), R.id.tv_balance));
        String expense120 = AmountFormatter.format(new BigDecimal("120"), true);
        assertEquals(expense120, text(rows(records).get(1), R.id.tv_amount));
        click(rows(records).get(0).findViewById(R.id.tv_sorting));
        assertEquals(activity.getString(R.string.old_to_new), text(rows(records).get(0), R.id.tv_sorting));
        assertEquals(expense120, text(rows(records).get(2), R.id.tv_amount));
    }
}
