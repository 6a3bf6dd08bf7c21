package preference;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * The name of the app's default shared preferences, as androidx.preference's PreferenceManager
 * gives it.
 */
public final class PreferenceNameProvider {

    private PreferenceNameProvider() {
    }

    public static String getPreferencesName(Context context) {
        return new PreferenceManager(context).getSharedPreferencesName();
    }
}
