/*
 * Registers the app's two notification channels and arms or clears the repeating reminder alarm.
 * scheduleReminder reads the static AppSettings.reminderOn, so AppSettings.loadPreferences must
 * already have run. When it is on, a broadcast to AlarmReceiver repeats every half day from the
 * next 10:00 or 22:00. When it is off, the alarm is cancelled and the reminder notification is
 * removed.
 */
package app.core;

import androidx.core.app.NotificationManagerCompat;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velrelix.app.mymoney.application.AlarmReceiver;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import java.util.Calendar;

public abstract class NotificationUtils {
    public static final String notificationChannelId = App.packageName + "NOTIFICATION_CHANNEL";
    public static final String widgetChannelId = App.packageName + "WIDGET_SERVICE_CHANNEL";

    public static void createNotificationChannels(Context context) {
        // Channels exist only from API 26, so older versions skip this entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, context.getString(R.string.reminder), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationChannel widgetChannel = new NotificationChannel(widgetChannelId, context.getString(R.string.widget_update_service), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(widgetChannel);
        }
    }

    public static void scheduleReminder(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        Intent intent = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        intent.setAction(AlarmReceiver.postNotificationAction);
        intent.putExtra("key_internal_call", true);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Both branches build this with request code 101 and the same action and component, so the
        // PendingIntent given to cancel matches the armed one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 101, intent, flag);

        if (AppSettings.reminderOn) {
            long startInMillis;
            // next 10:00 or 22:00 slot after now
            synchronized (DateUtils.class) {
                Calendar calendar = Calendar.getInstance();
                long nowInMillis = calendar.getTimeInMillis();
                calendar.set(Calendar.HOUR_OF_DAY, 10);
                // Calendar is lenient, so an hour past 23 rolls into the next day. At 23:05 the
                // hour goes 10, 22, then 34, which becomes 10:05 the next day.
                while (nowInMillis >= calendar.getTimeInMillis()) {
                    calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 12);
                }
                // Zeroing happens after the loop, which compared using the current minute, so the
                // chosen hour is still ahead of now. At 09:30 the check sees 10:30, and the result
                // is 10:00 the same day.
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                startInMillis = calendar.getTimeInMillis();
            }
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, startInMillis, AlarmManager.INTERVAL_HALF_DAY, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
            // remove the shown notification too
            NotificationManagerCompat.from(context).cancel(null, 10105);
        }
    }
}
