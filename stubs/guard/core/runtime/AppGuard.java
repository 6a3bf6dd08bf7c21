package guard.core.runtime;

import android.app.Activity;

/**
 * Stand-in for a runtime protection hook that runs before an activity starts. The app reads no
 * result from it, so it checks nothing and lets the activity run.
 */
public final class AppGuard {

    private AppGuard() {
    }

    public static void attach(Activity activity) {
    }
}
