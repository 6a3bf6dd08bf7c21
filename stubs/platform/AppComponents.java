package platform;

import android.content.Context;

import crash.CrashReporter;

/**
 * Stand-in for a crash-reporting SDK's application registry: holds the application context and
 * hands out the crash reporter, built on first request. Nothing is sent anywhere.
 */
public final class AppComponents {

    private static Context appContext;
    private static AppComponents instance;

    public final Context context;
    private CrashReporter reporter;

    private AppComponents(Context context) {
        this.context = context;
    }

    /** Called once from the application's onCreate. */
    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized AppComponents getInstance() {
        if (instance == null) {
            if (appContext == null) {
                throw new IllegalStateException("AppComponents is not initialized");
            }
            instance = new AppComponents(appContext);
        }
        return instance;
    }

    /** Only the crash reporter is registered; any other type gives null. */
    public synchronized Object get(Class<?> type) {
        if (type != CrashReporter.class) {
            return null;
        }
        if (reporter == null) {
            reporter = new CrashReporter(this);
        }
        return reporter;
    }

    public void ensureActive() {
        if (instance != this) {
            throw new IllegalStateException("AppComponents is not active");
        }
    }
}
