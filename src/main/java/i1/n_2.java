package i1;

import androidx.preference.Preference;

/**
 * Joins androidx Preference.OnPreferenceClickListener: f is onPreferenceClick.
 */
public interface n_2 extends Preference.OnPreferenceClickListener {

    boolean f(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        return f(preference);
    }
}
