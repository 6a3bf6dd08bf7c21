/*
 * Drives InputActivity as launched from the main screen's add button, using the Screens helpers:
 * it enters amounts on the keypad, picks or creates accounts and categories in the choosers, sets
 * date and time, saves, then reopens the record to edit it. addButton or editor must run first,
 * because editor takes the launch intent from main and save later hands the activity's result back
 * to main with that same intent. The other tests check each refused save and the calculator's
 * display rules.
 */
package com.velrelix.app.mymoney.ui.activity;

import static com.velrelix.app.mymoney.ui.activity.Screens.account;
import static com.velrelix.app.mymoney.ui.activity.Screens.click;
import static com.velrelix.app.mymoney.ui.activity.Screens.dialog;
import static com.velrelix.app.mymoney.ui.activity.Screens.inDialog;
import static com.velrelix.app.mymoney.ui.activity.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.DateUtils;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class InputActivityTest extends AppTestCase {

    /**
     * The main screen that started the editor; save delivers results to it.
     */
    private MainActivity main;
    /**
     * The intent main used to start the editor, needed to route the result back.
     */
    private Intent launched;

    private InputActivity addButton() throws Exception {
        Screens.seed();
        main = Screens.main();
        click(main, R.id.fab_main);
        return editor();
    }

    /**
     * Reads main's next started activity, so it must follow the click that opened the editor.
     */
    private InputActivity editor() throws Exception {
        launched = shadowOf(main).getNextStartedActivityForResult().intent;
        InputActivity input = Robolectric.buildActivity(InputActivity.class, launched).setup().get();
        Screens.settle();
        return input;
    }

    /** Presses keypad keys: digits . + - * / = C, and R for a long press on C. */
    private static void keys(InputActivity input, String keys) throws Exception {
        View pad = input.findViewById(R.id.fragment_holder_calculator);
        String[] names = {"dot", "plus", "minus", "mul", "div", "equal", "c", "c"};
        for (char key : keys.toCharArray()) {
            int at = ".+-*/=CR".indexOf(key);
            View button = pad.findViewById(input.getResources().getIdentifier(
                    "btn_" + (at < 0 ? key : names[at]), "id", input.getPackageName()));
            if (key == 'R') button.performLongClick(); else button.performClick();
        }
        Screens.settle();
    }

    /** Taps the chooser's row that shows the name. */
    private static void choose(InputActivity input, String chooser, String name) throws Exception {
        RecyclerView rows = inDialog(input, chooser, R.id.rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View title = rows.getChildAt(i).findViewById(chooser.contains("acc") ? R.id.tv_title : R.id.tv_category_chooser_item_vh_title);
            if (title != null && text(title).equals(name)) {
                click(rows.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Accounts also get an initial amount of 50, which is the starting point of the balance checks
     * below.
     */
    private static void newEntry(InputActivity input, String chooser, String name) throws Exception {
        click(inDialog(input, chooser, R.id.btn_add));
        ((TextView) inDialog(input, "tag.box_edit", R.id.id_et_name)).setText(name);
        if (chooser.contains("acc")) ((TextView) inDialog(input, "tag.box_edit", R.id.id_et_initial)).setText("50");
        click(inDialog(input, "tag.box_edit", R.id.id_btn_ok));
        choose(input, chooser, name);
    }

    private void save(InputActivity input, int toast) throws Exception {
        click(input, R.id.btn_save);
        assertTrue(input.isFinishing());
        // The result code and intent are handed to main by hand, since both activities are built
        // separately in the test.
        shadowOf(main).receiveResult(launched, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Screens.settle();
        assertEquals(main.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsARecordFromKeypadChoosersAndPickersThenEditsIt() throws Exception {
        InputActivity input = addButton();
        click(input, R.id.btn_2);
        // 12 + 3.5 gives the 15.5 that is saved.
        keys(input, "12+3.5");
        click(input, R.id.btn_from);
        newEntry(input, "tag.f_acc_choose", "Wallet");
        click(input, R.id.btn_to);
        newEntry(input, "tag.f_cat_choose", "Snacks");
        assertEquals("Wallet Snacks", text(input, R.id.btn_from) + " " + text(input, R.id.btn_to));
        click(input, R.id.tv_date);
        DatePickerDialog date = (DatePickerDialog) dialog(input, "tag.box_date_pick").getDialog();
        // Day 1 of the current month, and 7:45 below, so the check reads "1 7:45" with the d H:mm
        // pattern.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), 1);
        click(date.getButton(DatePickerDialog.BUTTON_POSITIVE));
        click(input, R.id.tv_time);
        TimePickerDialog time = (TimePickerDialog) dialog(input, "tag.box_time_pick").getDialog();
        time.updateTime(7, 45);
        click(time.getButton(TimePickerDialog.BUTTON_POSITIVE));
        ((TextView) input.findViewById(R.id.et_note)).setText("taxi");
        save(input, R.string.record_added_successfully);

        Record saved = Screens.database().getRecords().get(0);
        assertEquals("15.5 taxi Wallet Snacks 1 7:45", saved.getAmount().toPlainString() + " " + saved.getNote() + " "
                + saved.getAccount().getName() + " " + saved.getCategory().getName() + " "
                + DateUtils.format(saved.getTime(), "d H:mm", Locale.US));
        // The initial 50 minus the 15.5 expense.
        assertEquals(34.5, account("Wallet").getAmount().doubleValue(), 0.001);
        assertEquals("$15.50", text(main, R.id.id_eh_expense_text));
        assertEquals("Snacks", text(Screens.row(main, 0).findViewById(R.id.tv_title)));

        click(Screens.row(main, 0));
        click(inDialog(main, "tag.card_rec", R.id.btn_edit));
        input = editor();
        assertEquals("15.5", text(input, R.id.tv_display));
        // The long press clears the display before 20 is typed; editing moves the balance to 50 −
        // 20 = 30 and keeps a single record.
        keys(input, "R20");
        save(input, R.string.record_edited_successfully);
        assertEquals(30, account("Wallet").getAmount().doubleValue(), 0.001);
        assertEquals(1, Screens.database().getRecords().size());
    }

    /**
     * A refused save shows its toast and leaves the editor open.
     */
    private static void rejected(InputActivity input, int message) throws Exception {
        click(input, R.id.btn_save);
        assertEquals(input.getString(message), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
    }

    @Test
    public void eachRejectedSaveShowsItsMessageAndSavesNothing() throws Exception {
        InputActivity input = addButton();
        // The amount is still zero after this click, so the first refusal is about the amount;
        // each later step fixes one problem and reveals the next.
        click(input, R.id.btn_2);
        rejected(input, R.string.amount_cannot_be_zero);
        keys(input, "8");
        rejected(input, R.string.no_account_selected);
        click(input, R.id.btn_from);
        choose(input, "tag.f_acc_choose", "Cash");
        rejected(input, R.string.no_category_selected);
        click(input, R.id.btn_3);
        rejected(input, R.string.transfer_account_not_selected);
        click(input, R.id.btn_from);
        choose(input, "tag.f_acc_choose", "Cash");
        click(input, R.id.btn_to);
        choose(input, "tag.f_acc_choose", "Cash");
        // The same account on both sides of a transfer is refused, and choosing Card for the
        // target lets the save go through.
        rejected(input, R.string.msg_warn_same_transfer_account);
        assertTrue(Screens.database().getRecords().isEmpty());
        click(input, R.id.btn_to);
        choose(input, "tag.f_acc_choose", "Card");
        click(input, R.id.btn_save);
        assertTrue(input.isFinishing());
    }

    @Test
    public void keypadDigitsPointOperationsEqualsAndClears() throws Exception {
        InputActivity input = addButton();
        // Pairs of keys and expected display, each run after a long-press clear. For example 1/3
        // shows 0.33 (two decimals), 2+3* shows 5 because the pending sum is applied, 1234567890
        // keeps nine digits, 125C deletes the last digit, and 4=5 starts a new number after the
        // result.
        String[] cases = {"7*6=", "42", "1/3=", "0.33", "10-2.5=", "7.5", "2+3*", "5", "2+3*4=", "20", "2+=", "2",
                "1..5", "1.5", "1.234", "1.23", "1234567890", "123456789", "125C", "12", "9C", "0", "12+3R", "0",
                "1+.5=", "1.5", "4=5", "5", "10-2.5=.5", "0.5"};
        for (int i = 0; i < cases.length; i += 2) {
            keys(input, "R" + cases[i]);
            assertEquals(cases[i], cases[i + 1], text(input, R.id.tv_display));
        }
        // Dividing by zero shows the invalid-amount toast and resets the display to 0.
        keys(input, "R5/0=");
        assertEquals(input.getString(R.string.invalid_amount) + " 0", ShadowToast.getTextOfLatestToast() + " " + text(input, R.id.tv_display));
        // A negative result stays on the display as -7 with a warning, while the record stores its
        // size, 7.
        keys(input, "R3-10=");
        assertEquals("-7", text(input, R.id.tv_display));
        assertEquals(input.getString(R.string.msg_input_amount_negative), ShadowToast.getTextOfLatestToast());
        assertEquals(7, input.viewModel.currentRecord.getAmount().doubleValue(), 0.001);
    }
}
