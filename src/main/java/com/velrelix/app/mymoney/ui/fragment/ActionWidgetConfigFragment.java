/*
 * Loads four switch preferences from the widget_configs resource, listens to each, and copies
 * every toggle into the config object of an activity-scoped WidgetConfigViewModel. The listeners
 * are attached before the ViewModel is fetched. Dark and total changes are also pushed through
 * setValue on the ViewModel's dark and showTotal fields, so their observers react at once. Pass
 * and smart only update config.
 */
package com.velrelix.app.mymoney.ui.fragment;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.velrelix.app.mymoney.pro.R;

import androidx.preference.PreferenceFragmentCompat;

import app.viewmodel.WidgetConfigViewModel;

import androidx.lifecycle.ViewModelProvider;

/**
 * Widget settings screen. Its four switches write into the shared WidgetConfigViewModel's info fields.
 */
public class ActionWidgetConfigFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    /**
     * Taken from the activity's ViewModelProvider, so other code that asks that provider for
     * WidgetConfigViewModel gets this same instance.
     */
    public WidgetConfigViewModel viewModel;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.widget_configs, rootKey);
        // findPreference returns null when the key is not in the XML, so each switch is guarded
        // and simply left without a listener.
        SwitchPreferenceCompat totalSwitch = findPreference("key_wc_total");
        if (totalSwitch != null) {
            totalSwitch.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat smartSwitch = findPreference("key_wc_smart");
        if (smartSwitch != null) {
            smartSwitch.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat darkSwitch = findPreference("key_wc_dark");
        if (darkSwitch != null) {
            darkSwitch.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat passSwitch = findPreference("key_wc_pass");
        if (passSwitch != null) {
            passSwitch.setOnPreferenceChangeListener(this);
        }

        // viewModel stays null until this line runs, and onPreferenceChange() rejects every change until then.
        this.viewModel = new ViewModelProvider(requireActivity()).get(WidgetConfigViewModel.class);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        WidgetConfigViewModel configViewModel = this.viewModel;
        if (configViewModel == null) {
            return false;
        }

        // 65535 is the char value of -1 and marks an unknown key. It matches no branch below, so
        // nothing is written, yet the method still returns true and the switch accepts the change.
        char setting = 65535;
        switch (preference.getKey()) {
            case "key_wc_pass":
                setting = 1;
                break;

            case "key_wc_dark":
                setting = 0;
                break;

            case "key_wc_total":
                setting = 3;
                break;

            case "key_wc_smart":
                setting = 2;
                break;
        }

        if (setting == 0) {
            // The cast holds because only SwitchPreferenceCompat instances get this listener, and
            // they report their new state as a Boolean.
            configViewModel.config.dark = (Boolean) newValue;
            configViewModel.dark.setValue((Boolean) newValue);
        } else if (setting == 1) {
            configViewModel.config.pass = (Boolean) newValue;
        } else if (setting == 2) {
            configViewModel.config.smart = (Boolean) newValue;
        } else if (setting == 3) {
            configViewModel.config.total = (Boolean) newValue;
            configViewModel.showTotal.setValue((Boolean) newValue);
        }

        // Returning true lets the switch store its new state after the ViewModel has been updated.
        return true;
    }
}
