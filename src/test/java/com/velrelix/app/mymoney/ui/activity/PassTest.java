/*
 * Exercises the passcode flow: PassPreferenceActivity turns the lock on, changes the code and
 * removes it, each time starting PassActivity for a result, while MainActivity and the
 * widget-started InputActivity ask for the code before going on. type builds PassActivity from a
 * recorded request and taps digit buttons looked up by the id name "btn_" plus the digit, and
 * answer passes its result code and intent back to the caller. Assertions read the stored
 * "key_pin_lock" and "key_saved_pin" preferences, toast text, the title and the digits typed so
 * far.
 */
package com.velrelix.app.mymoney.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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

    /**
     * Called with no codes, it returns the fresh activity so the caller can press its action
     * button.
     */
    static PassActivity type(IntentForResult asked, String... codes) {
        PassActivity pass = Robolectric.buildActivity(PassActivity.class, asked.intent).setup().get();
        for (String code : codes) {
            press(pass, code);
        }
        return pass;
    }

    static void press(PassActivity pass, String code) {
        for (char digit : code.toCharArray()) {
            // Looks the button id up by name at run time; getIdentifier returns 0 for a character
            // with no such button.
            pass.findViewById(pass.getResources().getIdentifier("btn_" + digit, "id", pass.getPackageName())).performClick();
            // Idles after each digit so work posted by one tap runs before the next.
            ShadowLooper.idleMainLooper();
        }
    }

    private static void click(PassPreferenceActivity activity, String key) {
        Jobs.click(activity, R.id.fragment_holder_pass_preference, key);
    }

    private static void answer(Activity caller, IntentForResult asked, PassActivity pass) {
        // Hands back the result code and intent PassActivity set, as recorded by its shadow.
        shadowOf(caller).receiveResult(asked.intent, shadowOf(pass).getResultCode(), shadowOf(pass).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    private static String title(PassActivity pass) {
        return ((TextView) pass.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void setChangeAndRemoveTheCodeTheMainScreenAndWidgetAskFor() {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceActivity settings = Jobs.open(PreferenceActivity.class);
        Jobs.click(settings, R.id.fragment_holder_preference, "key_pin_screen");
        ActivityController<PassPreferenceActivity> screen = Robolectric.buildActivity(PassPreferenceActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();

        // set: the switch asks first, then the code is entered twice
        click(screen.get(), "key_pin_lock");
        // Confirms the prompt the switch opens; only then is PassActivity requested.
        Jobs.press(screen.get(), R.id.id_btn_positive);
        IntentForResult asked = shadowOf(screen.get()).getNextStartedActivityForResult();
        // Entering 1234 twice sets the code, which the toast and key_pin_lock confirm.
        answer(screen.get(), asked, type(asked, "1234", "1234"));
        assertEquals(app.getString(R.string.passcode_set_successful), ShadowToast.getTextOfLatestToast());
        assertTrue(App.settings.preferences.getBoolean("key_pin_lock", false));

        // change
        click(screen.get(), "key_change_pin");
        asked = shadowOf(screen.get()).getNextStartedActivityForResult();
        // The new code 5678, entered twice, replaces the stored one.
        answer(screen.get(), asked, type(asked, "5678", "5678"));
        assertEquals("5678", App.settings.preferences.getString("key_saved_pin", null));

        // the main screen asks: a wrong code shakes and clears, the right one lets it open
        MainActivity main = Jobs.main().get();
        asked = shadowOf(main).getNextStartedActivityForResult();
        // The main screen's request carries key_pm set to 1.
        assertEquals(1, asked.intent.getIntExtra("key_pm", 0));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("tag.box_changelog"));
        PassActivity pass = type(asked, "1111");
        assertEquals(app.getString(R.string.incorrect_passcode_try_again), title(pass));
        // A wrong code empties enteredPin and keeps the activity open.
        assertEquals("", pass.enteredPin);
        assertFalse(pass.isFinishing());
        press(pass, "5678");
        // The right code finishes with result code 50; main takes it and stays open.
        assertEquals(50, shadowOf(pass).getResultCode());
        answer(main, asked, pass);
        assertFalse(main.isFinishing());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tag.box_changelog")); // held back until now

        // a quick-add button of the widget opens the record editor, which asks too
        new ActionWidgetProvider().onReceive(app, new Intent(ActionWidgetProvider.ADD_REQUEST_ACTION)
                .putExtra("key_internal_call", true).putExtra("wgt_ext_act", 1));
        // The widget starts InputActivity through the application, so its intent is read from the
        // application's shadow.
        InputActivity input = Robolectric.buildActivity(InputActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        asked = shadowOf(input).getNextStartedActivityForResult();
        assertEquals(PassActivity.class.getName(), asked.intent.getComponent().getClassName());
        pass = type(asked);
        // The action button with nothing typed leaves, and the editor then finishes too.
        pass.findViewById(R.id.btn_action).performClick();
        answer(input, asked, pass);
        assertTrue(input.isFinishing());
        // Drains the for-result queue so later reads see no leftover requests.
        while (shadowOf(input).getNextStartedActivityForResult() != null) { } // the editor's own start

        // remove
        click(screen.get(), "key_pin_lock");
        // Turning the switch off clears both the code and the flag, and a new main screen asks for
        // nothing.
        assertNull(App.settings.preferences.getString("key_saved_pin", null));
        assertFalse(App.settings.preferences.getBoolean("key_pin_lock", true));
        main = Jobs.main().get();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void aDifferentSecondEntryIsNotSavedAndLeavingTheLockClosesMain() {
        Application app = RuntimeEnvironment.getApplication();
        PassPreferenceActivity screen = Jobs.open(PassPreferenceActivity.class);
        click(screen, "key_pin_lock");
        Jobs.press(screen, R.id.id_btn_positive);
        IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        // A second entry unlike the first shows the retry title and keeps the activity open.
        PassActivity pass = type(asked, "1234", "4321");
        assertEquals(app.getString(R.string.incorrect_passcode_try_again), title(pass));
        assertFalse(pass.isFinishing());
        press(pass, "12");
        pass.findViewById(R.id.btn_action).performClick(); // deletes the last digit
        assertEquals("1", pass.enteredPin);
        // This press removes the one digit left, so the next press starts from an empty entry.
        pass.findViewById(R.id.btn_action).performClick();
        pass.findViewById(R.id.btn_action).performClick(); // leaves
        assertTrue(pass.isFinishing());
        answer(screen, asked, pass);
        // Leaving before a matching second entry saves nothing: the toast says so, no code is
        // stored and the lock stays off.
        assertEquals(app.getString(R.string.passcode_not_saved), ShadowToast.getTextOfLatestToast());
        assertNull(App.settings.preferences.getString("key_saved_pin", null));
        assertFalse(App.settings.preferences.getBoolean("key_pin_lock", false));

        // Writes the lock flag and code straight into preferences, skipping the setup screens.
        App.settings.preferences.edit().putBoolean("key_pin_lock", true).putString("key_saved_pin", "2468").apply();
        MainActivity main = Jobs.main().get();
        asked = shadowOf(main).getNextStartedActivityForResult();
        pass = type(asked);
        pass.findViewById(R.id.btn_action).performClick();
        answer(main, asked, pass);
        // Leaving the lock from the main screen's request finishes main.
        assertTrue(main.isFinishing());
    }
}
