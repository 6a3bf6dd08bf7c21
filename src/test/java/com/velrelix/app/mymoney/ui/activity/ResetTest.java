/*
 * Robolectric tests that drive the reset screen by tapping a row of its preference fragment and
 * answering the confirmation box, then checking the database, the stored settings and the toasts.
 * The first test runs three resets in a row on one activity, so each later check builds on what
 * the earlier reset left behind. The second test rotates the screen while the box is open and then
 * cancels, so nothing may change.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class ResetTest extends AppTestCase {

    /**
     * Taps the row with this key inside the reset fragment, presses the given button of the box it
     * opens, then settles so the deletion and its toast are done before the caller asserts.
     */
    private static void choose(ResetActivity activity, String key, int button) throws Exception {
        Jobs.click(activity, R.id.fragment_holder_reset, key);
        Jobs.press(activity, button);
        Jobs.settle();
    }

    @Test
    public void eachResetAsksDoesWhatItsNameSaysAndReports() throws Exception {
        MoneyDatabase db = Jobs.seed();
        Application app = RuntimeEnvironment.getApplication();
        ResetActivity activity = Jobs.open(ResetActivity.class);

        // Deleting only the records leaves the rest of the seeded data: the first account still
        // reads 100, and the one budget and the categories remain.
        choose(activity, "key_delete_all_records", R.id.id_btn_positive);
        assertEquals(app.getString(R.string.deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getRecords().isEmpty());
        assertEquals(new BigDecimal("100"), db.getAccountsIgnoredLast().get(0).getAmount());
        assertEquals(1, db.getBudgets().size());
        assertFalse(db.getCategories().isEmpty());

        choose(activity, "key_delete_all", R.id.id_btn_positive);
        // Two, because the record reset above already showed one toast and this reset adds the
        // second.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(db.getAccountsIgnoredLast().isEmpty() && db.getCategories().isEmpty() && db.getBudgets().isEmpty());

        // Puts a non-empty flag and sign into the preferences first, so the emptiness check below
        // proves the reset cleared them rather than passing on already-empty settings.
        App.settings.preferences.edit().putBoolean("key_ftl_20", false).putString("key_currency_sign", "EUR").apply();
        choose(activity, "key_reset_all", R.id.id_btn_positive);
        assertEquals(app.getString(R.string.reset_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(App.settings.preferences.getAll().isEmpty());
        // With the preferences wiped, the splash screen's launch intent leads to the intro again,
        // as on a first run.
        assertEquals(IntroActivity.class.getName(), SplashActivity.createLaunchIntent(app).getComponent().getClassName());
    }

    @Test
    public void aCancelledConfirmationDeletesNothing() throws Exception {
        MoneyDatabase db = Jobs.seed();
        // Built through a controller rather than Jobs.open because the test needs recreate below.
        ActivityController<ResetActivity> screen = Robolectric.buildActivity(ResetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResetActivity.class).putExtra("key_internal_call", true)).setup();
        Jobs.click(screen.get(), R.id.fragment_holder_reset, "key_delete_all");
        // The message is read before the rotation so it can be compared with the rebuilt box's
        // text.
        String message = Jobs.boxText(screen.get());
        screen.recreate(); // a turned screen builds the box again, with its texts
        ShadowLooper.idleMainLooper();
        assertEquals(message, Jobs.boxText(screen.get()));
        Jobs.press(screen.get(), R.id.id_btn_negative);
        Jobs.settle();
        // The negative button leaves the seeded record and account in place and shows no toast at
        // all.
        assertEquals(1, db.getRecords().size());
        assertEquals(1, db.getAccountsIgnoredLast().size());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
