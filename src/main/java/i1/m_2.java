package i1;

import androidx.preference.Preference;

import java.io.Serializable;

/**
 * Joins androidx Preference.OnPreferenceChangeListener: c is onPreferenceChange. The new values of
 * the app's list and switch preferences are a String or a Boolean.
 */
public interface m_2 extends Preference.OnPreferenceChangeListener {

    boolean c(Preference preference, Serializable newValue);

    @Override
    default boolean onPreferenceChange(Preference preference, Object newValue) {
        return c(preference, (Serializable) newValue);
    }
}
