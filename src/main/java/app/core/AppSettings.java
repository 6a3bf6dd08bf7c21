/*
 * Loads the user's settings from the default SharedPreferences into public static fields that
 * other code reads directly. getInstance lazily creates one shared instance bound to the
 * application context. loadPreferences must be called on that instance before the statics hold
 * stored values, and calling it again rereads them. Loading also turns the theme name into a pair
 * of style resources and sets the selected currency entry in CurrencyTable.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrelix.app.mymoney.pro.R;

import androidx.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Locale;

public final class AppSettings {
    /**
     * Set once by getInstance and then reused.
     */
    public static AppSettings instance;
    public SharedPreferences preferences;

    public static Locale locale;
    public static String currencyPosition;
    public static String currencySign;
    public static String decimalPlaces;
    public static String backupUri;
    public static boolean reminderOn;
    public static boolean crashReport;
    public static String uiMode;
    public static String theme;
    public static int mainThemeRes;
    public static int preferenceThemeRes;
    public static boolean hasWidget;
    public static int rateCount;
    public static boolean rateAllowed = true;

    /**
     * Synchronized so concurrent first calls create only one instance; it keeps the application
     * context, not the caller's context.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            AppSettings appSettings = new AppSettings();
            appSettings.preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
            instance = appSettings;
        }
        return instance;
    }

    /**
     * Uses a default for each missing key. For example, an empty store gives locale en, currency
     * USD at start with 2 decimal places, reminders off, crash reports on and rate prompts
     * allowed.
     */
    public final void loadPreferences() {
        locale = new Locale(preferences.getString("key_locale", "en"));
        currencyPosition = preferences.getString("key_currency_position", "start");
        currencySign = preferences.getString("key_currency_sign", "USD");
        decimalPlaces = preferences.getString("key_decimal_place", "2");
        backupUri = preferences.getString("key_backup_uri", null);
        reminderOn = preferences.getBoolean("key_reminder_on", false);
        crashReport = preferences.getBoolean("key_crash_report", true);

        uiMode = preferences.getString("key_ui_mode", "s");
        theme = preferences.getString("key_theme", "original");
        // Each known theme name sets both a main and a preference style. Any other value leaves
        // both fields unchanged, which is 0 if no earlier load set them.
        switch (theme) {
            case "original":
                mainThemeRes = R.style.MainTheme;
                preferenceThemeRes = R.style.PreferenceTheme;
                break;
            case "classy":
                mainThemeRes = R.style.MainThemeClassy;
                preferenceThemeRes = R.style.PreferenceThemeClassy;
                break;
            case "dark":
                mainThemeRes = R.style.MainThemeDarker;
                preferenceThemeRes = R.style.PreferenceThemeDarker;
                break;
            case "nature":
                mainThemeRes = R.style.MainThemeNature;
                preferenceThemeRes = R.style.PreferenceThemeNature;
                break;
            case "rosy":
                mainThemeRes = R.style.MainThemeRosy;
                preferenceThemeRes = R.style.PreferenceThemeRosy;
                break;
            case "sky":
                mainThemeRes = R.style.MainThemeSky;
                preferenceThemeRes = R.style.PreferenceThemeSky;
                break;
        }

        hasWidget = preferences.getBoolean("key_has_wgt", false);
        rateCount = preferences.getInt("key_rate_count", 0);
        rateAllowed = preferences.getBoolean("key_rate_allowed", true);

        // unknown currency signs fall back to USD
        HashMap byCode = CurrencyTable.byCode;
        String selected = (String) byCode.get(currencySign);
        // The result is written to the static CurrencyTable.selected, so this method also changes
        // state outside this class.
        CurrencyTable.selected = selected == null ? (String) byCode.get("USD") : selected;
    }
}
