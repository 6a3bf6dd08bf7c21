package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * Joins androidx NotificationCompat.Builder. The code fills the fields below (the small icon and
 * the flags go into notification); build() hands them to the builder's setters.
 */
public class NotificationBuilder extends NotificationCompat.Builder {

    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public boolean showWhen = true;
    public String category;
    public PendingIntent contentIntent;
    public int priority;
    public boolean autoCancel;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence limitLength(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    public static CharSequence prepareText(CharSequence text) {
        return limitCharSequenceLength(text);
    }

    @Override
    public Notification build() {
        setSmallIcon(notification.icon);
        setContentTitle(contentTitle);
        setContentText(contentText);
        setShowWhen(showWhen);
        setCategory(category);
        setContentIntent(contentIntent);
        setPriority(priority);
        setAutoCancel(autoCancel || (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        return super.build();
    }
}
