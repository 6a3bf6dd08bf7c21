package theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Joins androidx AppCompatDelegate: setNightMode is setDefaultNightMode.
 */
public final class ResultHandler {

    private ResultHandler() {
    }

    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
