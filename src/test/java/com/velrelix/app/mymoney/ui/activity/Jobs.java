/*
 * Builds a small fixed data set in the app database and drives Robolectric activities for the
 * settings, passcode, reset and migration tests. Screens are opened with the "key_internal_call"
 * extra, preferences are clicked inside a PreferenceFragmentCompat, and the message box under the
 * tag "tag.box_msg" is read or pressed. Each click or press idles the main looper afterwards, so
 * posted work such as a newly shown dialog has run before the caller checks anything.
 * migrationClient chains open, click and Robolectric's record of started activities to return the
 * intent the reset screen launches.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Budget;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.model.Record;
import com.velrelix.app.mymoney.pro.R;

import java.math.BigDecimal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** What the settings, passcode, reset and migration tests share. */
final class Jobs {

    /** A wallet that started with 100 and a lunch of 30 from it, with a food budget. */
    static MoneyDatabase seed() {
        // Takes the database instance for the Robolectric application, the same one the activities
        // opened later read.
        MoneyDatabase db = MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.insertDefaultCategories();
        db.saveAccountInTransaction(new Account(7, "Wallet", new BigDecimal("100"), new BigDecimal("100"), 0));
        // get() throws NoSuchElementException if no category is named "Food", so
        // insertDefaultCategories must run first.
        Category food = db.getCategories().stream().filter(c -> c.getName().equals("Food")).findFirst().get();
        // The record is dated now so it falls in the current period, and it takes its account as
        // read back from the database rather than the Account object built above.
        db.saveRecord(new Record(0, System.currentTimeMillis(), Record.TYPE_EXPENSE, new BigDecimal("30"), "lunch",
                db.getAccountsIgnoredLast().get(0), food, null, null));
        // The budget points at the same Food category read back from the database.
        db.saveBudget(new Budget(0, food, new BigDecimal("200"), BigDecimal.ZERO, System.currentTimeMillis()));
        return db;
    }

    static void settle() throws Exception {
        Screens.settle();
    }

    static <T extends FragmentActivity> T open(Class<T> type) {
        // setup runs the activity through create, start, resume and visible, so the returned
        // activity is already on screen.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("key_internal_call", true)).setup().get();
    }

    /** The main screen as the launcher opens it once the intro is done. */
    static ActivityController<MainActivity> main() {
        // apply updates the in-memory preferences at once, so MainActivity, created on the next
        // line, already sees the flag cleared.
        App.settings.preferences.edit().putBoolean("key_ftl_20", false).apply();
        // Builds MainActivity from the intent SplashActivity.createLaunchIntent returns, and hands
        // back the controller so callers can drive its lifecycle further.
        return Robolectric.buildActivity(MainActivity.class, SplashActivity.createLaunchIntent(RuntimeEnvironment.getApplication())).setup();
    }

    /**
     * list is the id of the container holding a PreferenceFragmentCompat; any other fragment there
     * gives a ClassCastException, and an unknown key makes findPreference return null.
     */
    static void click(FragmentActivity activity, int list, String key) {
        ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(list)).findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
    }

    static DialogFragment box(FragmentActivity activity) {
        // Returns null when no box is shown, which makes boxText and press throw.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg");
    }

    static String boxText(FragmentActivity activity) {
        return ((TextView) box(activity).getDialog().findViewById(R.id.id_tv_message)).getText().toString();
    }

    static void press(FragmentActivity activity, int button) {
        box(activity).getDialog().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The migration client's intent, from the reset screen's migration item. */
    static Intent migrationClient() {
        ResetActivity reset = open(ResetActivity.class);
        click(reset, R.id.fragment_holder_reset, "key_migration");
        // Reads the recorded intent instead of running the client, so callers can build
        // MigrationActivity from it as many times as they need.
        return shadowOf(reset).getNextStartedActivity();
    }
}
