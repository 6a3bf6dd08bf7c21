package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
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
import androidx.preference.PreferenceFragmentCompat;

import com.google.android.material.navigation.NavigationView;
import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.application.App;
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

    static PreferenceFragmentCompat list(PreferenceActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder_preference);
    }

    /** Opens a list setting and picks one of its entries, as the user does in its dialog. */
    static void choose(PreferenceActivity activity, String key, int entry) {
        list(activity).findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment box = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ListView entries = ((AlertDialog) box.getDialog()).getListView();
        entries.performItemClick(entries, entry, entry);
        ShadowLooper.idleMainLooper();
    }

    static int primaryColor(PreferenceActivity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    static void click(PreferenceActivity activity, String key) {
        list(activity).findPreference(key).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachSettingTakesEffectAndTheMainScreenPromptsARestartForTheLanguage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResetTest.seed();
        App.mainManager.preferences.edit().putBoolean("key_ftl_20", false).apply();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, SplashActivity.createLaunchIntent(app)).setup();
        MigrationTest.settle();
        assertEquals("$30.00", ((TextView) main.get().findViewById(R.id.id_eh_expense_text)).getText().toString());
        ((NavigationView) main.get().findViewById(R.id.side_navigation)).getMenu().performIdentifierAction(R.id.menu_item_nav_preferences, 0);
        IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
        ActivityController<PreferenceActivity> screen = Robolectric.buildActivity(PreferenceActivity.class, asked.intent).setup();

        choose(screen.get(), "key_currency_sign", 3);
        choose(screen.get(), "key_currency_position", 1);
        choose(screen.get(), "key_decimal_place", 0);
        MigrationTest.settle();
        assertEquals("30 ৳", ((TextView) main.get().findViewById(R.id.id_eh_expense_text)).getText().toString());
        int primary = primaryColor(screen.get());
        choose(screen.get(), "key_theme", 2);
        assertNotEquals(primary, primaryColor(screen.get()));
        choose(screen.get(), "key_ui_mode", 2);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        PreferenceActivity activity = screen.get();
        choose(activity, "key_locale", 1);

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        click(activity, "key_reminder_on");
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        click(activity, "key_reminder_on");
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        click(activity, "key_crash_report");
        assertFalse(((CrashReporter) AppComponents.getInstance().get(CrashReporter.class)).core.collectionSettings.isEnabled());
        click(activity, "key_notification_settings");
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, "key_privacy_policy");
        assertEquals("android.intent.action.VIEW", shadowOf(activity).getNextStartedActivity().getAction());
        click(activity, "key_about_the_app");
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("tag.box_changelog"));

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(40, shadowOf(activity).getResultCode());
        main.get().getActivityResultRegistry().dispatchResult(asked.requestCode, 40, null);
        MigrationTest.settle();
        DialogFragment restart = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("tag.box_msg");
        assertEquals(app.getString(R.string.msg_restart_app),
                ((TextView) restart.getDialog().findViewById(R.id.id_tv_message)).getText().toString());
    }
}
