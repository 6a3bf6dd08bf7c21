/*
 * Turns PIN-lock settings into fragment results for the parent to act on. Turning the lock switch
 * on posts "e.f_pass_pref.click_set" and rejects the toggle. Turning it off posts
 * "e.f_pass_pref.click_remove" and accepts it. The change-PIN item posts
 * "e.f_pass_pref.click_change" only while "key_pin_lock" is stored as true in
 * App.settings.preferences.
 */
package com.velrelix.app.mymoney.ui.fragment;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import androidx.preference.PreferenceFragmentCompat;

public class PassPreferenceFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.pass_preferences, rootKey);
        SwitchPreferenceCompat pinLockSwitch = findPreference("key_pin_lock");
        if (pinLockSwitch != null) {
            pinLockSwitch.setOnPreferenceChangeListener(this);
        }

        Preference changePin = findPreference("key_change_pin");
        if (changePin != null) {
            changePin.setOnPreferenceClickListener(this);
        }
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Keys are compared ignoring case, and any other key is rejected.
        if (!preference.getKey().equalsIgnoreCase("key_pin_lock")) {
            return false;
        }

        // Enabling is confirmed elsewhere once a PIN has been set, so the switch does not change here
        if (newValue.equals(true)) {
            getParentFragmentManager().setFragmentResult("e.f_pass_pref.click_set", new Bundle());
            return false;
        }

        getParentFragmentManager().setFragmentResult("e.f_pass_pref.click_remove", new Bundle());
        // Returning true lets the switch store false right after the removal result is posted.
        return true;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Reads the stored preference rather than the switch. While the lock is off, the click
        // returns false and nothing is posted.
        if (preference.getKey().equalsIgnoreCase("key_change_pin") && App.settings.preferences.getBoolean("key_pin_lock", false)) {
            getParentFragmentManager().setFragmentResult("e.f_pass_pref.click_change", new Bundle());
            return true;
        }

        return false;
    }
}
