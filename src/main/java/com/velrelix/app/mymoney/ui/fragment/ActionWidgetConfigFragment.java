package com.velrelix.app.mymoney.ui.fragment;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.velrelix.app.mymoney.pro.R;

import androidx.preference.PreferenceFragmentCompat;

import app.viewmodel.WidgetConfigViewModel;

import java.util.Objects;

import androidx.lifecycle.ViewModelProvider;

/**
 * Widget settings screen. Its four switches write into the shared WidgetConfigViewModel's info fields.
 */
public class ActionWidgetConfigFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener {

    public WidgetConfigViewModel viewModel;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.widget_configs, rootKey);
        // Each switch is skipped when its lookup returns null, so a key missing from
        // widget_configs does not stop setup.
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference("key_wc_total");
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat switchPreferenceCompat2 = (SwitchPreferenceCompat) findPreference("key_wc_smart");
        if (switchPreferenceCompat2 != null) {
            switchPreferenceCompat2.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat switchPreferenceCompat3 = (SwitchPreferenceCompat) findPreference("key_wc_dark");
        if (switchPreferenceCompat3 != null) {
            switchPreferenceCompat3.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat switchPreferenceCompat4 = (SwitchPreferenceCompat) findPreference("key_wc_pass");
        if (switchPreferenceCompat4 != null) {
            switchPreferenceCompat4.setOnPreferenceChangeListener(this);
        }

        // viewModel stays null until this line runs, and c() rejects every change until then.
        this.viewModel = new ViewModelProvider(requireActivity()).get(WidgetConfigViewModel.class);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        WidgetConfigViewModel backupViewModel = this.viewModel;
        if (backupViewModel == null) {
            return false;
        }

        Objects.toString(newValue);
        // 65535 means no key matched. An unmatched key falls past every branch below and still
        // returns true.
        char c = 65535;
        switch (preference.getKey()) {
            case "key_wc_pass":
                c = 1;
                break;

            case "key_wc_dark":
                c = 0;
                break;

            case "key_wc_total":
                c = 3;
                break;

            case "key_wc_smart":
                c = 2;
                break;
        }

        // Only dark and total are also pushed to their LiveData; pass and smart only update info.
        // Each cast expects the Boolean a switch supplies.
        if (c == 0) {
            backupViewModel.config.dark = (Boolean) newValue;
            backupViewModel.dark.setValue((Boolean) newValue);
        } else if (c == 1) {
            backupViewModel.config.pass = (Boolean) newValue;
        } else if (c == 2) {
            backupViewModel.config.smart = (Boolean) newValue;
        } else if (c == 3) {
            backupViewModel.config.total = (Boolean) newValue;
            backupViewModel.showTotal.setValue((Boolean) newValue);
        }

        return true;
    }
}
