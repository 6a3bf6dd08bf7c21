package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceFragmentCompat;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.application.ActionWidgetProvider;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class PassTest extends AppTestCase {

    private static final int[] KEYS = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4,
            R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9};

    /** Opens the passcode screen the caller asked for and presses the digits of each code. */
    static PassActivity type(IntentForResult asked, String... codes) {
        PassActivity pass = Robolectric.buildActivity(PassActivity.class, asked.intent).setup().get();
        for (String code : codes) {
            press(pass, code);
        }
        return pass;
    }

    static void press(PassActivity pass, String code) {
        for (char digit : code.toCharArray()) {
            pass.findViewById(KEYS[digit - '0']).performClick();
            ShadowLooper.idleMainLooper();
        }
    }

    private static PreferenceFragmentCompat list(PassPreferenceActivity activity) {
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder_pass_preference);
    }

    private static void answer(PassPreferenceActivity prefs, IntentForResult asked, PassActivity pass) {
        shadowOf(prefs).receiveResult(asked.intent, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void setChangeAndRemoveThePasscodeThatTheMainScreenAndTheWidgetAskFor() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent(app, PreferenceActivity.class).putExtra("key_internal_call", true)).setup().get();
        ((PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.fragment_holder_preference))
                .findPreference("key_pin_screen").performClick();
        ActivityController<PassPreferenceActivity> screen = Robolectric.buildActivity(PassPreferenceActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();

        // set: the switch asks first, then the code is entered twice
        list(screen.get()).findPreference("key_pin_lock").performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment caution = (DialogFragment) screen.get().getSupportFragmentManager().findFragmentByTag("tag.box_msg");
        caution.getDialog().findViewById(R.id.id_btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        IntentForResult asked = shadowOf(screen.get()).getNextStartedActivityForResult();
        answer(screen.get(), asked, type(asked, "1234", "1234"));
        assertEquals(app.getString(R.string.passcode_set_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(App.mainManager.preferences.getBoolean("key_pin_lock", false));

        // change
        list(screen.get()).findPreference("key_change_pin").performClick();
        asked = shadowOf(screen.get()).getNextStartedActivityForResult();
        answer(screen.get(), asked, type(asked, "5678", "5678"));
        assertEquals("5678", App.mainManager.preferences.getString("key_saved_pin", null));

        // the main screen asks: a wrong code shakes and clears, the right one lets it open
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                SplashActivity.createLaunchIntent(app).setClass(app, MainActivity.class)).setup().get();
        asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, asked.intent.getIntExtra("key_pm", 0));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag.box_changelog"));
        PassActivity pass = type(asked, "1111");
        assertEquals(app.getString(R.string.incorrect_passcode_try_again), ((TextView) pass.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("", pass.enteredPin);
        assertFalse(pass.isFinishing());
        press(pass, "5678");
        assertEquals(50, shadowOf(pass).getResultCode());
        shadowOf(main).receiveResult(asked.intent, 50, null);
        ShadowLooper.idleMainLooper();
        assertFalse(main.isFinishing());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tag.box_changelog")); // held back until now

        // a quick-add button of the widget opens the record editor, which asks too
        App.mainManager.preferences.edit().putBoolean("key_ftl_20", false).apply();
        new ActionWidgetProvider().onReceive(app, new Intent(ActionWidgetProvider.ADD_REQUEST_ACTION)
                .putExtra("key_internal_call", true).putExtra("wgt_ext_act", 1));
        InputActivity input = Robolectric.buildActivity(InputActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        asked = shadowOf(input).getNextStartedActivityForResult();
        assertEquals(PassActivity.class.getName(), asked.intent.getComponent().getClassName());
        pass = type(asked);
        pass.findViewById(R.id.btn_action).performClick();
        shadowOf(input).receiveResult(asked.intent, shadowOf(pass).getResultCode(), null);
        assertTrue(input.isFinishing());
        while (shadowOf(input).getNextStartedActivityForResult() != null) {
            // the widget's start of the editor is also listed
        }

        // remove
        list(screen.get()).findPreference("key_pin_lock").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(App.mainManager.preferences.getString("key_saved_pin", null));
        assertFalse(App.mainManager.preferences.getBoolean("key_pin_lock", true));
        main = Robolectric.buildActivity(MainActivity.class, SplashActivity.createLaunchIntent(app)).setup().get();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }
}
