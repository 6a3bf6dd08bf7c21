package i1;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Joins androidx PreferenceManager: a is the name of the default shared preferences.
 */
public final class b0_2 {

    private b0_2() {
    }

    public static String a(Context context) {
        return new PreferenceManager(context).getSharedPreferencesName();
    }
}
