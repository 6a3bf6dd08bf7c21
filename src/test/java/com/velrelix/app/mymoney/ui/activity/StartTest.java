/*
 * Robolectric tests of the first-run path from SplashActivity through IntroActivity to
 * MainActivity. The splash screen opens the intro until it has been completed, and afterwards
 * opens main directly; three next taps walk the intro from its first page to its end. After an
 * update the intro opens in review mode and keeps the stored sign. A full walk checks the stored
 * currency, reminder and crash choices, the notification permission request and that the default
 * data gets seeded.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.MoneyDatabase;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class StartTest extends AppTestCase {

    private static Intent started(Activity activity) {
        // Each call takes the next started intent off the shadow's list, so a second call gives a
        // later one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Activity launch() {
        // Started with ACTION_MAIN, like a launcher tap.
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles the looper so any page change or started activity caused by the tap has happened
        // before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void splashOpensTheIntroOnAFirstRunAndTheMainScreenOnceItIsFinished() {
        Intent intro = started(launch());
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        for (int page = 0; page < 3; page++) {
            click(activity, R.id.btn_next);
        }
        // The third next tap ends the intro and starts the main screen.
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        // A second launch after the intro finished goes straight to main.
        assertEquals(MainActivity.class.getName(), started(launch()).getComponent().getClassName());
    }

    @Test
    public void afterAnUpdateTheIntroAsksForAReviewAndKeepsTheChosenSign() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // With the first-launch flag already false and a sign stored, the splash still opens the
        // intro, which shows its review text instead of the welcome.
        prefs.edit().putBoolean("key_first_time_launch", false).putString("key_currency_sign", "EUR").apply();
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, started(launch())).setup().get();
        assertEquals(activity.getString(R.string.review_your_settings),
                ((TextView) activity.findViewById(R.id.tv_welcome)).getText().toString());
        for (int page = 0; page < 3; page++) {
            click(activity, R.id.btn_next);
        }
        // Walking through the pages without choosing a currency leaves the stored sign as it was.
        assertEquals("EUR", prefs.getString("key_currency_sign", null));
    }

    @Test
    public void introStoresTheChoicesSeedsTheDataAndOpensTheMainScreen() throws Exception {
        IntroActivity activity = Robolectric.buildActivity(IntroActivity.class, started(launch())).setup().get();
        RecyclerView currencies = activity.findViewById(R.id.rv);
        currencies.measure(0, 0);
        currencies.layout(0, 0, 480, 2000);
        // Row 1 of the currency list is picked, matching entry 1 of the sign values checked below.
        currencies.findViewHolderForAdapterPosition(1).itemView.performClick();

        click(activity, R.id.btn_next);
        click(activity, R.id.btn_prev);
        // Going back to the first page hides the previous button there.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_prev).getVisibility());
        click(activity, R.id.btn_next);
        // Turning on the notification switch asks for POST_NOTIFICATIONS and stores the reminder
        // as on.
        activity.findViewById(R.id.switch_notification).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        click(activity, R.id.btn_next);
        // Tapping the crash switch stores crash reporting as off.
        activity.findViewById(R.id.switch_crash).performClick();
        click(activity, R.id.btn_next);

        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        String[] signs = activity.getResources().getStringArray(R.array.entry_values_currency_sign);
        assertEquals(signs[1], prefs.getString("key_currency_sign", null));
        assertTrue(prefs.getBoolean("key_reminder_on", false));
        assertFalse(prefs.getBoolean("key_crash_report", true));

        MoneyDatabase database = MoneyDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Seeding runs in the background, so this polls up to 50 times at 100 ms, about five
        // seconds.
        for (int wait = 0; wait < 50 && database.getAccountsIgnoredLast().isEmpty(); wait++) {
            Thread.sleep(100);
        }
        assertFalse(database.getAccountsIgnoredLast().isEmpty());
        assertFalse(database.getCategories().isEmpty());
    }
}
