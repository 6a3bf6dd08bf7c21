package reporting;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import platform.AppComponents;
import tasks.TaskSource;

/**
 * Stand-in for a crash-reporting SDK's data collection consent: the flag, its persisted preference
 * and the task that completes while collection is enabled. The caller changes the fields under
 * the locks.
 */
public final class CollectionSettings {

    /** The preference key the app writes the choice under. */
    private static final String KEY = "firebase_crashlytics_collection_enabled";

    public final AppComponents components;
    public final SharedPreferences preferences;
    public final Object lock = new Object();
    /** True while no persisted choice overrides the default. */
    public boolean usesDefault;
    /** The consent; null means "use the default", which is enabled. */
    public Boolean enabled;
    public TaskSource enabledTask = new TaskSource();
    public boolean taskResolved;

    public CollectionSettings(AppComponents components) {
        this.components = components;
        this.preferences = components.context.getSharedPreferences("crash_reporting", Context.MODE_PRIVATE);
        if (preferences.contains(KEY)) {
            enabled = preferences.getBoolean(KEY, true);
        } else {
            usesDefault = true;
            enabled = readDefault(components.context);
        }
        if (isEnabled()) {
            enabledTask.complete(null);
            taskResolved = true;
        }
    }

    /** The default from the manifest's meta-data of the same key, or null if it has none. */
    public Boolean readDefault(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(KEY)) {
                return info.metaData.getBoolean(KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: no default
        }
        return null;
    }

    public synchronized boolean isEnabled() {
        return enabled == null || enabled;
    }
}
