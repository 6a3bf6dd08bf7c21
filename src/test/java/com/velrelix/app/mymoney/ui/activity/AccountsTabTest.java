/*
 * Walks the accounts tab of MainActivity through the MainScreen helpers. It seeds data and checks
 * balances and totals, then adds, edits, hides, restores and deletes accounts through their
 * dialogs, and finally opens one account's records. Every step asserts against the same list, so
 * later figures depend on each earlier change.
 */
package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.MainScreen.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.AllRecordsFragment;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.pro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountsTabTest extends AppTestCase {

    @Test
    public void accountsShowBalancesAndTotalsAndAreAddedEditedHiddenRestoredDeletedAndOpened() {
        seed();
        long now = System.currentTimeMillis();
        // The expected balances follow from these records: Card has the two expenses, -80 - 120 =
        // -200. Cash has the income less the transfer, 500 - 50 = 450, and Savings receives the 50
        // transfer.
        record(now - 4_000, 2, "80", 2, 5);
        record(now - 3_000, 1, "500", 1, 107);
        record(now - 2_000, 2, "120", 2, 5);
        transfer(now - 1_000, "50", 1, 3);
        MainActivity activity = open(R.id.menu_item_btm_nav_accounts);
        RecyclerView list = activity.accountFragment.requireView().findViewById(R.id.rv);

        View header = rows(list).get(0);
        assertEquals(money("500", false), text(header, R.id.tv_income));
        // The total 300 is 450 - 200 + 50 across the three accounts.
        assertEquals(money("300", false), text(header, R.id.tv_total));
        assertEquals(money("450", false), text(row(list, "Cash"), R.id.tv_amount));
        assertEquals(money("-200", false), text(row(list, "Card"), R.id.tv_amount));

        click(last(list).findViewById(R.id.btn_add));
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_name)).setText("Wallet");
        ((EditText) box.findViewById(R.id.id_et_initial)).setText("25");
        click(box.findViewById(R.id.id_btn_ok));
        assertEquals(money("25", false), text(row(list, "Wallet"), R.id.tv_amount));
        // The new account's initial 25 is added to the header income figure, 500 + 25 = 525.
        assertEquals(money("525", false), text(rows(list).get(0), R.id.tv_income));

        menu(list, "Wallet", R.id.menu_item_edit);
        box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.id_et_initial)).setText("40");
        click(box.findViewById(R.id.id_btn_ok));
        assertEquals(money("40", false), text(row(list, "Wallet"), R.id.tv_amount));

        menu(list, "Savings", R.id.menu_item_ignore);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        // A hidden account stays in the list, with its name shown after a leading dot.
        assertNotNull(row(list, ".Savings"));
        menu(list, ".Savings", R.id.menu_item_restore);
        assertNotNull(row(list, "Savings"));

        menu(list, "Cash", R.id.menu_item_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_positive));
        assertNull(row(list, "Cash"));
        // Deleting Cash leaves the transfer's 50 on Savings.
        assertEquals(money("50", false), text(row(list, "Savings"), R.id.tv_amount));

        click(row(list, "Card"));
        AllRecordsFragment sheet = (AllRecordsFragment) activity.fragments.findFragment("tag.f_all_rec");
        RecyclerView records = sheet.requireView().findViewById(R.id.rv);
        // Card's sheet holds a header row plus its two expense records.
        assertEquals(3, rows(records).size());
        assertEquals(money("-200", false), text(rows(records).get(0), R.id.tv_balance));
        // The newest record, 120, comes first by default.
        assertEquals(money("120", true), text(rows(records).get(1), R.id.tv_amount));
        click(rows(records).get(0).findViewById(R.id.tv_sorting));
        // After the sorting toggle the label reads old to new and the 120 record moves to the end.
        assertEquals(activity.getString(R.string.old_to_new), text(rows(records).get(0), R.id.tv_sorting));
        assertEquals(money("120", true), text(rows(records).get(2), R.id.tv_amount));
    }
}
