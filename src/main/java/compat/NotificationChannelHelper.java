package compat;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Joins androidx ContextCompat: startForegroundService.
 */
public final class NotificationChannelHelper {

    private NotificationChannelHelper() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }
}
