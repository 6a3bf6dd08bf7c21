package com.velrelix.app.mymoney.ui.fragment;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import i1.m_2;
import i1.n_2;
import i1.t_2;

import java.io.Serializable;

public class PassPreferenceFragment extends t_2 implements m_2, n_2 {

    @Override
    public final void Y(String rootKey) {
        Z(rootKey, R.xml.pass_preferences);
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) X("key_pin_lock");
        if (switchPreferenceCompat != null) {
            switchPreferenceCompat.setOnPreferenceChangeListener(this);
        }

        Preference preference = X("key_change_pin");
        if (preference != null) {
            preference.setOnPreferenceClickListener(this);
        }
    }

    @Override
    public final boolean c(Preference preference, Serializable serializable) {
        // Only the PIN lock switch is handled. Any other key returns false, so its value stays
        // unchanged.
        if (!preference.getKey().equalsIgnoreCase("key_pin_lock")) {
            return false;
        }

        // Enabling is confirmed elsewhere once a PIN has been set, so the switch does not change here
        if (serializable.equals(true)) {
            p().V("e.f_pass_pref.click_set", new Bundle());
            return false;
        }

        // Turning the lock off is accepted at once: the switch changes while the remove event goes
        // out.
        p().V("e.f_pass_pref.click_remove", new Bundle());
        return true;
    }

    @Override
    public final boolean f(Preference preference) {
        // Change PIN acts only while "key_pin_lock" is on in App settings. Otherwise the click is
        // reported as not handled.
        if (preference.getKey().equalsIgnoreCase("key_change_pin") && App.mainManager.preferences.getBoolean("key_pin_lock", false)) {
            p().V("e.f_pass_pref.click_change", new Bundle());
            return true;
        }

        return false;
    }
}
