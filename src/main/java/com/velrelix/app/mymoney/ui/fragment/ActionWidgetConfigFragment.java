package com.velrelix.app.mymoney.ui.fragment;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.velrelix.app.mymoney.pro.R;

import i1.m_2;
import i1.t_2;

import app.viewmodel.BackupViewModel;

import java.io.Serializable;
import java.util.Objects;

import androidx.lifecycle.ViewModelProvider;

/**
 * Widget settings screen. Its four switches write into the shared BackupViewModel's info fields.
 */
public class ActionWidgetConfigFragment extends t_2 implements m_2 {

    public BackupViewModel viewModel;

    @Override
    public final void Y(String rootKey) {
        Z(rootKey, R.xml.widget_configs);
        // Each switch is skipped when its lookup returns null, so a key missing from
        // widget_configs does not stop setup.
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) X("key_wc_total");
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat switchPreferenceCompat2 = (SwitchPreferenceCompat) X("key_wc_smart");
        if (switchPreferenceCompat2 != null) {
            switchPreferenceCompat2.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat switchPreferenceCompat3 = (SwitchPreferenceCompat) X("key_wc_dark");
        if (switchPreferenceCompat3 != null) {
            switchPreferenceCompat3.setOnPreferenceChangeListener(this);
        }

        SwitchPreferenceCompat switchPreferenceCompat4 = (SwitchPreferenceCompat) X("key_wc_pass");
        if (switchPreferenceCompat4 != null) {
            switchPreferenceCompat4.setOnPreferenceChangeListener(this);
        }

        // viewModel stays null until this line runs, and c() rejects every change until then.
        this.viewModel = new ViewModelProvider(Q()).get(BackupViewModel.class);
    }

    @Override
    public final boolean c(Preference preference, Serializable serializable) {
        BackupViewModel backupViewModel = this.viewModel;
        if (backupViewModel == null) {
            return false;
        }

        Objects.toString(serializable);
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
            backupViewModel.backup.dark = (Boolean) serializable;
            backupViewModel.messages.setValue((Boolean) serializable);
        } else if (c == 1) {
            backupViewModel.backup.pass = (Boolean) serializable;
        } else if (c == 2) {
            backupViewModel.backup.smart = (Boolean) serializable;
        } else if (c == 3) {
            backupViewModel.backup.total = (Boolean) serializable;
            backupViewModel.loading.setValue((Boolean) serializable);
        }

        return true;
    }
}
