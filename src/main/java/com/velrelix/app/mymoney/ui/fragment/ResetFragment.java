package com.velrelix.app.mymoney.ui.fragment;

import android.os.Bundle;

import androidx.preference.Preference;

import com.velrelix.app.mymoney.pro.R;

import i1.n_2;
import i1.t_2;

/**
 * Screen of reset and delete items. A click only sends its key under "ed.f_reset.pref_key"; this
 * class deletes nothing itself.
 */
public class ResetFragment extends t_2 implements n_2 {

    @Override
    public final void Y(String rootKey) {
        Z(rootKey, R.xml.resets);
        Preference removeAllRecords = X("key_delete_all_records");
        Preference removeAll = X("key_delete_all");
        Preference resetAll = X("key_reset_all");
        Preference migration = X("key_migration");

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
    public final boolean f(Preference preference) {
        String key = preference.getKey();

        // The match is exact and case-sensitive. Any other key returns false, so the click is not
        // consumed.
        if (!key.equals("key_migration") && !key.equals("key_delete_all") &&
        !key.equals("key_reset_all") && !key.equals("key_delete_all_records")) {
            return false;
        }

        Bundle args = new Bundle();
        args.putString("ed.f_reset.pref_key", preference.getKey());
        p().V("e.f_reset.click_pref", args);
        return true;
    }
}
