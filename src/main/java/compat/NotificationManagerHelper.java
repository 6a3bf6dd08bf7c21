package compat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Wraps androidx NotificationManagerCompat (a final class); manager is the system notification
 * service that it posts through.
 */
public final class NotificationManagerHelper {

    public final NotificationManager manager;
    private final NotificationManagerCompat compat;

    public NotificationManagerHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        compat = NotificationManagerCompat.from(context);
    }

    public boolean areNotificationsEnabled() {
        return compat.areNotificationsEnabled();
    }

    public void notify(int id, Notification notification) {
        compat.notify(id, notification);
    }
}
