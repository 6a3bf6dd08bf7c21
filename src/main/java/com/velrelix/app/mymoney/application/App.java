/*
 * Sets up process-wide state when the application starts and exposes it through static fields read
 * elsewhere, such as settings, whose preferences ActionWidgetProvider reads, and packageName,
 * which prefixes the broadcast action strings. onCreate runs in a fixed order: components first,
 * then feature flags from boolean resources, settings loading, reminder scheduling and
 * notification channels, the night mode from AppSettings.uiMode, and an observer on the data
 * manager's refresh event. setCrashlyticsEnabled writes a crash-reporting opt-in straight into the
 * reporter's collection settings.
 */
package com.velrelix.app.mymoney.application;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import app.core.AppSettings;

import platform.AppComponents;

import com.velrelix.app.mymoney.pro.R;

import app.listener.ChangeListener;

import androidx.appcompat.app.AppCompatDelegate;

import crash.CrashReporter;

import reporting.CollectionSettings;
import reporting.ReporterCore;

import tasks.TaskSource;

import app.database.DataManager;

import app.core.NotificationUtils;

public class App extends Application {

    /**
     * Null until onCreate assigns it.
     */
    public static AppSettings settings;
    public static final database.TaskRunner taskQueue = new database.TaskRunner();
    public static String packageName;
    public static boolean themeSupported;

    public static boolean passCodeSupported;

    public static boolean proWidgetSupported;
    public static boolean proDateSupported;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppComponents is set up before anything else, so setCrashlyticsEnabled can later look up
        // the CrashReporter in it.
        AppComponents.initialize(this);

        packageName = super.getPackageName();

        themeSupported = getResources().getBoolean(R.bool.hasThemeSupport);
        passCodeSupported = getResources().getBoolean(R.bool.hasPassCodeSupport);
        proWidgetSupported = getResources().getBoolean(R.bool.hasProWidgetSupport);
        proDateSupported = getResources().getBoolean(R.bool.hasProDateSupport);

        settings = AppSettings.getInstance(getApplicationContext());
        // Preferences load before setNightMode reads AppSettings.uiMode below.
        settings.loadPreferences();
        NotificationUtils.scheduleReminder(getApplicationContext());
        NotificationUtils.createNotificationChannels(getApplicationContext());

        setNightMode(AppSettings.uiMode);
        // The observer registered here is never removed in this class.
        DataManager.getInstance(getApplicationContext()).refreshEvent.observeForever(new ChangeListener(15, this));
    }

    /**
     * "d" and "l" choose fixed modes. Any other value takes the default, which depends on the API
     * level. A null uiMode throws in the string switch.
     */
    public static void setNightMode(String uiMode) {
        int nightMode;
        switch (uiMode) {
            case "d": nightMode = AppCompatDelegate.MODE_NIGHT_YES; break;
            case "l": nightMode = AppCompatDelegate.MODE_NIGHT_NO; break;
            default:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) nightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                else nightMode = AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY;
                break;
        }
        AppCompatDelegate.setDefaultNightMode(nightMode);
    }

    /**
     * Throws NullPointerException when no CrashReporter is registered. Since enabled is a
     * primitive, value is never null here: usesDefault is cleared, enabled takes the argument and
     * the preference key is written with it.
     */
    public static void setCrashlyticsEnabled(boolean enabled) {
        CrashReporter instance = (CrashReporter) AppComponents.getInstance().get(CrashReporter.class);
        if (instance == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        ReporterCore core = instance.core;
        Boolean value = enabled;
        CollectionSettings settings = core.collectionSettings;
        synchronized (settings) {
            if (value != null) {
                settings.usesDefault = false;
            }
            Boolean resolved;
            if (value != null) {
                resolved = value;
            } else {
                AppComponents components = settings.components;
                components.ensureActive();
                resolved = settings.readDefault(components.context);
            }
            settings.enabled = resolved;
            SharedPreferences.Editor editor = settings.preferences.edit();
            if (value != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", value);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // apply writes the preference asynchronously.
            editor.apply();
            // Under settings.lock, when isEnabled() is true, enabledTask is completed once and
            // marked resolved; when it is false after a resolve, a fresh uncompleted TaskSource
            // replaces it, so a later enable can complete it again.
            synchronized (settings.lock) {
                if (settings.isEnabled()) {
                    if (!settings.taskResolved) {
                        settings.enabledTask.complete(null);
                        settings.taskResolved = true;
                    }
                } else if (settings.taskResolved) {
                    settings.enabledTask = new TaskSource();
                    settings.taskResolved = false;
                }
            }
        }
    }
}
