/*
 * Wires six list preferences for changes and four plain preferences for clicks. Both kinds are
 * forwarded to the parent FragmentManager as fragment results, with the preference key under
 * "ed.f_pref.pref_key". "e.f_pref.change_pref" reports a changed list value and
 * "e.f_pref.click_pref" reports a click. The fragment applies none of the settings itself; it only
 * accepts or rejects values and forwards events.
 */
package com.velrelix.app.mymoney.ui.fragment;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.velrelix.app.mymoney.pro.R;

import androidx.preference.PreferenceFragmentCompat;

public class PreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // Any of these may be null if its key is missing from the resource; missing ones are
        // simply left without a listener.
        ListPreference theme = findPreference("key_theme");
        ListPreference uiMode = findPreference("key_ui_mode");
        ListPreference currencySign = findPreference("key_currency_sign");

        ListPreference locale = findPreference("key_locale");
        ListPreference currencyPosition = findPreference("key_currency_position");
        ListPreference decimalPlace = findPreference("key_decimal_place");

        Preference pinScreen = findPreference("key_pin_screen");
        if (pinScreen != null) {
            pinScreen.setOnPreferenceClickListener(this);
        }

        Preference notificationSettings = findPreference("key_notification_settings");
        if (notificationSettings != null) {
            notificationSettings.setOnPreferenceClickListener(this);
        }

        Preference privacyPolicyPref = findPreference("key_privacy_policy");
        if (privacyPolicyPref != null) {
            privacyPolicyPref.setOnPreferenceClickListener(this);
        }

        Preference aboutThisApp = findPreference("key_about_the_app");
        if (aboutThisApp != null) {
            aboutThisApp.setOnPreferenceClickListener(this);
        }

        if (theme != null) {
            theme.setOnPreferenceChangeListener(this);
        }

        if (uiMode != null) {
            uiMode.setOnPreferenceChangeListener(this);
        }

        if (currencySign != null) {
            currencySign.setOnPreferenceChangeListener(this);
        }

        if (locale != null) {
            locale.setOnPreferenceChangeListener(this);
        }

        if (currencyPosition != null) {
            currencyPosition.setOnPreferenceChangeListener(this);
        }

        if (decimalPlace != null) {
            decimalPlace.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference pref;
        String key = preference.getKey();

        // 65535 (char -1) marks a key not in the list; the check below rejects it, so such a
        // preference keeps its old value.
        char setting = 65535;
        switch (key) {
            case "key_theme":
                setting = 0;
                break;
            case "key_locale":
                setting = 1;
                break;
            case "key_ui_mode":
                setting = 2;
                break;
            case "key_currency_sign":
                setting = 3;
                break;
            case "key_currency_position":
                setting = 4;
                break;
            case "key_decimal_place":
                setting = 5;
                break;
        }

        // Equivalent to setting > 5, since only 0 to 5 are ever assigned apart from 65535.
        if (setting != 0 && setting != 1 && setting != 2 && setting != 3 && setting != 4 && setting != 5) {
            return false;
        }

        // The cast holds because only ListPreferences are given this listener. getValue() is
        // called without a null check, so each list needs a stored or default value.
        pref = (ListPreference) preference;
        // The event is sent only when newValue differs from pref.getValue(). Picking the same entry
        // again returns true without an event.
        if (!pref.getValue().equals(newValue)) {
            Bundle args = new Bundle();
            args.putString("ed.f_pref.pref_key", preference.getKey());
            getParentFragmentManager().setFragmentResult("e.f_pref.change_pref", args);
        }
        // The result is posted before the preference stores newValue, so a receiver that reads the
        // stored value at once may still see the old one.
        return true;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();

        // These four keys match ignoring case, while onPreferenceChange() matches its keys exactly.
        if (!key.equalsIgnoreCase("key_notification_settings") && !key.equalsIgnoreCase("key_about_the_app") &&
        !key.equalsIgnoreCase("key_pin_screen") && !key.equalsIgnoreCase("key_privacy_policy")) {
            return false;
        }

        // Clicks and changes use the same bundle key and differ only in the request key.
        Bundle args = new Bundle();
        args.putString("ed.f_pref.pref_key", key);
        getParentFragmentManager().setFragmentResult("e.f_pref.click_pref", args);
        return true;
    }
}
