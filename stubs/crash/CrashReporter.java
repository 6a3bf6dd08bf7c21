package crash;

import android.os.Bundle;

import platform.AppComponents;
import reporting.ReporterCore;

/**
 * Stand-in for a crash-reporting SDK's entry point: holds the reporter core (with the collection
 * consent) and an event listener that drops every event, so nothing is sent.
 */
public final class CrashReporter {

    public final ReporterCore core;
    public final EventListener eventListener = new EventListener();

    public CrashReporter(AppComponents components) {
        this.core = new ReporterCore(components);
    }

    /** Receives analytics events for crash reports; this stand-in sends nothing. */
    public static final class EventListener {
        public void onEvent(Bundle event) {
        }
    }
}
