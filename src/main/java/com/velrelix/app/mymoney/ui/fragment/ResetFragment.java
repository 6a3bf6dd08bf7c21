/*
 * Loads four clickable preferences from the resets resource and forwards each click to the parent
 * FragmentManager as the result "e.f_reset.click_pref", with the clicked key under
 * "ed.f_reset.pref_key". None of the actions run here; the parent's listener for that request key
 * decides what each key does.
 */
package com.velrelix.app.mymoney.ui.fragment;

import android.os.Bundle;

import androidx.preference.Preference;

import com.velrelix.app.mymoney.pro.R;

import androidx.preference.PreferenceFragmentCompat;

public class ResetFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.resets, rootKey);
        // Lookups may return null, and any preference that is absent is left without a listener.
        Preference removeAllRecords = findPreference("key_delete_all_records");
        Preference removeAll = findPreference("key_delete_all");
        Preference resetAll = findPreference("key_reset_all");
        Preference migration = findPreference("key_migration");

        if (removeAllRecords != null) {
            removeAllRecords.setOnPreferenceClickListener(this);
        }

        if (removeAll != null) {
            removeAll.setOnPreferenceClickListener(this);
        }

        if (resetAll != null) {
            resetAll.setOnPreferenceClickListener(this);
        }

        if (migration != null) {
            migration.setOnPreferenceClickListener(this);
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();

        // Keys are matched exactly. Any other key returns false, which leaves the click to the
        // preference's default handling.
        if (!key.equals("key_migration") && !key.equals("key_delete_all") &&
        !key.equals("key_reset_all") && !key.equals("key_delete_all_records")) {
            return false;
        }

        Bundle args = new Bundle();
        args.putString("ed.f_reset.pref_key", preference.getKey());
        getParentFragmentManager().setFragmentResult("e.f_reset.click_pref", args);
        // Returning true marks the click as handled.
        return true;
    }
}
