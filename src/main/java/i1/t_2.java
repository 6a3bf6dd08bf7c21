package i1;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import e1.j0_2;

/**
 * Joins androidx PreferenceFragmentCompat: Y is onCreatePreferences, Z(rootKey, xml) is
 * setPreferencesFromResource, X is findPreference, Q is requireActivity, p the parent fragment
 * manager (e1.j0_2).
 */
public abstract class t_2 extends PreferenceFragmentCompat {

    public abstract void Y(String rootKey);

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Y(rootKey);
    }

    public final void Z(String rootKey, int preferencesResId) {
        setPreferencesFromResource(preferencesResId, rootKey);
    }

    public final Preference X(String key) {
        return findPreference(key);
    }

    public final j0_2 p() {
        return new j0_2(getParentFragmentManager());
    }

    public final FragmentActivity Q() {
        return requireActivity();
    }
}
