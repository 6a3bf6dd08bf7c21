/*
 * Robolectric tests of the preference screen opened from the main screen's side navigation. choose
 * picks an entry from a list setting's dialog and click taps a setting; the checks cover the main
 * screen's formatted expense, the theme colour, night mode, reminder alarms, crash reporting, the
 * intents started and the result code returned. That result code keeps the highest-ranked change
 * so far (45 for format, 47 for theme, 40 for language), and main answers 40 with a restart box
 * and 47 by recreating itself. The test drives the result back through main's
 * ActivityResultRegistry with the request code from the started intent.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import app.core.AppSettings;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.pro.R;

import crash.CrashReporter;

import platform.AppComponents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

public class SettingsTest extends AppTestCase {

    /** Opens a list setting and picks one of its entries, as the user does in its dialog. */
    static void choose(PreferenceActivity activity, String key, int entry) {
        // Tapping a list setting opens the dialog that androidx preference puts under the tag
        // looked up next.
        click(activity, key);
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView entries = ((AlertDialog) box.getDialog()).getListView();
        // Position and id are both the entry index, as in a plain list of entries.
        entries.performItemClick(entries, entry, entry);
        // Idling the looper lets the choice be stored and its listeners run before the caller
        // checks anything.
        ShadowLooper.idleMainLooper();
    }

    static int primaryColor(PreferenceActivity activity) {
        TypedValue value = new TypedValue();
        // Resolves colorPrimary from the activity's current theme, so the value read before and
        // after a theme change can be compared.
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    static IntentForResult openSettings(MainActivity main) {
        ((NavigationView) main.findViewById(R.id.side_navigation)).getMenu().performIdentifierAction(R.id.menu_item_nav_preferences, 0);
        // The intent and request code started here are what the tests use to build
        // PreferenceActivity and to route its result back.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    static String expense(ActivityController<MainActivity> main) {
        return ((TextView) main.get().findViewById(R.id.id_eh_expense_text)).getText().toString();
    }

    static void click(PreferenceActivity activity, String key) {
        Jobs.click(activity, R.id.fragment_holder_preference, key);
    }

    @Test
    public void eachSettingTakesEffectAndTheLanguageAsksForARestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Jobs.seed();
        ActivityController<MainActivity> main = Jobs.main();
        Jobs.settle();
        // The seeded data shows a 30 expense in the default format before any setting changes.
        assertEquals("$30.00", expense(main));
        IntentForResult asked = openSettings(main.get());
        ActivityController<PreferenceActivity> screen = Robolectric.buildActivity(PreferenceActivity.class, asked.intent).setup();

        // Entry 3 of the sign, entry 1 of the position and entry 0 of the decimals turn that
        // expense into 30 followed by the sign, with no decimals, once main settles.
        choose(screen.get(), "key_currency_sign", 3);
        choose(screen.get(), "key_currency_position", 1);
        choose(screen.get(), "key_decimal_place", 0);
        Jobs.settle();
        assertEquals("30 ৳", expense(main));
        int primary = primaryColor(screen.get());
        choose(screen.get(), "key_theme", 2);
        // The theme chosen at entry 2 changes colorPrimary on the settings screen itself.
        assertNotEquals(primary, primaryColor(screen.get()));
        choose(screen.get(), "key_ui_mode", 2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // Night mode is applied both as the app default and to the settings screen's own
        // configuration.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        PreferenceActivity activity = screen.get();
        choose(activity, "key_locale", 1);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        click(activity, "key_reminder_on");
        // The first tap on the reminder switch schedules an alarm and the second cancels it.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        click(activity, "key_reminder_on");
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        click(activity, "key_crash_report");
        // One tap on the crash report setting turns the crash reporter's collection off.
        assertFalse(((CrashReporter) AppComponents.getInstance().get(CrashReporter.class)).core.collectionSettings.isEnabled());
        click(activity, "key_notification_settings");
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, "key_privacy_policy");
        assertEquals("android.intent.action.VIEW", shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, "key_about_the_app");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag.box_changelog"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back press finishes with 40, the code a language change leaves behind.
        assertEquals(40, shadowOf(activity).getResultCode());
        // The result is dispatched with the request code main started the screen under, and main
        // answers it with the restart box.
        main.get().getActivityResultRegistry().dispatchResult(asked.requestCode, 40, null);
        Jobs.settle();
        assertEquals(app.getString(R.string.msg_restart_app), Jobs.boxText(main.get()));
    }

    @Test
    public void languageOutranksThemeOutranksFormatAndThemeRedrawsMain() {
        ActivityController<MainActivity> main = Jobs.main();
        IntentForResult asked = openSettings(main.get());
        ActivityController<PreferenceActivity> screen = Robolectric.buildActivity(PreferenceActivity.class, asked.intent).setup();
        choose(screen.get(), "key_decimal_place", 1);
        // A decimal-place change alone gives 45.
        assertEquals(45, screen.get().preferenceViewModel.resultCode);
        choose(screen.get(), "key_theme", 3);
        choose(screen.get(), "key_currency_position", 1);
        // After a theme change, a later format change keeps 47, since the theme outranks format.
        assertEquals(47, screen.get().preferenceViewModel.resultCode);
        choose(screen.get(), "key_locale", 2);
        choose(screen.get(), "key_theme", 4);
        // A language change sets 40, and a further theme change keeps 40.
        assertEquals(40, screen.get().preferenceViewModel.resultCode);

        MainActivity before = main.get();
        // Main handles 47 by recreating, so it returns a new instance, and the last theme chosen,
        // entry 4, is now the main theme.
        main.get().getActivityResultRegistry().dispatchResult(asked.requestCode, 47, null);
        ShadowLooper.idleMainLooper();
        assertNotSame(before, main.get());
        assertEquals(R.style.MainThemeRosy, AppSettings.mainThemeRes);
    }
}
