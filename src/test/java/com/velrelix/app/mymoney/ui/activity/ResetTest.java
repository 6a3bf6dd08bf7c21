package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import app.core2.MoneyDatabase;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ResetTest extends AppTestCase {

    /** A wallet that started with 100 and a lunch of 30 from it, with a food budget. */
    static MoneyDatabase seed() {
        MoneyDatabase db = MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.insertDefaultCategories();
        db.saveAccountInTransaction(new Account(7, "Wallet", new BigDecimal("100"), new BigDecimal("100"), 0));
        Category food = db.getCategories().stream().filter(c -> c.getName().equals("Food")).findFirst().get();
        Record lunch = new Record(0, System.currentTimeMillis(), Record.TYPE_EXPENSE, new BigDecimal("30"), "lunch",
                db.getAccounts2().get(0), food, null, null);
        db.saveRecord(lunch);
        db.saveBudget(new Budget(0, food, new BigDecimal("200"), BigDecimal.ZERO, System.currentTimeMillis()));
        return db;
    }

    private static void choose(ResetActivity activity, String key) throws Exception {
        ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder_reset))
                .findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg");
        box.getDialog().findViewById(R.id.id_btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        App.taskQueue.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachResetAsksFirstThenDoesWhatItsNameSaysAndReports() throws Exception {
        MoneyDatabase db = seed();
        Application app = RuntimeEnvironment.getApplication();
        ResetActivity activity = Robolectric.buildActivity(ResetActivity.class,
                new Intent(app, ResetActivity.class).putExtra("key_internal_call", true)).setup().get();

        choose(activity, "key_delete_all_records");
        assertEquals(app.getString(R.string.deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getRecords().isEmpty());
        assertEquals(new BigDecimal("100"), db.getAccounts2().get(0).getAmount());
        assertEquals(1, db.getBudgets().size());
        assertFalse(db.getCategories().isEmpty());

        choose(activity, "key_delete_all");
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(db.getAccounts2().isEmpty() && db.getCategories().isEmpty() && db.getBudgets().isEmpty());

        App.mainManager.preferences.edit().putBoolean("key_ftl_20", false).putString("key_currency_sign", "EUR").apply();
        choose(activity, "key_reset_all");
        assertEquals(app.getString(R.string.reset_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(App.mainManager.preferences.getAll().isEmpty());
        assertEquals(IntroActivity.class.getName(), SplashActivity.createLaunchIntent(app).getComponent().getClassName());
    }
}
