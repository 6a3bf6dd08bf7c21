/*
 * Handles two kinds of broadcast: boot and clock, date or timezone changes reschedule the reminder
 * through NotificationUtils, and the internal POST_NOTIFICATION action posts a reminder
 * notification that opens the splash screen when tapped.
 */
package com.velrelix.app.mymoney.application;

import app.ui.list.BundleUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.core.NotificationUtils;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.SplashActivity;

public class AlarmReceiver extends BroadcastReceiver {

    public static final String postNotificationAction = App.packageName + ".POST_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean post = false;
        if (intent == null || intent.getAction() == null) {
            return;
        } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_TIME_CHANGED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_DATE_CHANGED) || intent.getAction().equalsIgnoreCase(Intent.ACTION_TIMEZONE_CHANGED)) {
            NotificationUtils.scheduleReminder(context);
        } else if (BundleUtils.isInternalCall(intent) && intent.getAction().equalsIgnoreCase(postNotificationAction)) {
            post = true;
        }
        if (post) {
            // Channels are created before the builder below refers to
            // NotificationUtils.notificationChannelId.
            NotificationUtils.createNotificationChannels(context.getApplicationContext());
            Context appContext = context.getApplicationContext();
            int flags;
            // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_CANCEL_CURRENT
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flags = PendingIntent.FLAG_CANCEL_CURRENT;
            }
            // FLAG_CANCEL_CURRENT with request code 25 cancels any earlier PendingIntent for the
            // same launch intent instead of reusing it.
            PendingIntent contentIntent = PendingIntent.getActivity(appContext, 25, SplashActivity.createLaunchIntent(appContext), flags);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, NotificationUtils.notificationChannelId);
            builder.setSmallIcon(R.drawable.ic_reminder_notification);
            builder.setContentTitle(appContext.getString(R.string.add_expenses));
            builder.setContentText(appContext.getString(R.string.msg_remind_expense_add));
            builder.setShowWhen(true);
            builder.setCategory(NotificationCompat.CATEGORY_REMINDER);
            builder.setContentIntent(contentIntent);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setAutoCancel(true);
            Notification notification = builder.build();
            NotificationManagerCompat manager = NotificationManagerCompat.from(appContext);
            // When notifications are turned off the built notification is dropped; the fixed id
            // 10105 makes each new reminder replace one still showing.
            if (manager.areNotificationsEnabled()) {
                int id = 10105;
                manager.notify(id, notification);
            }
        }
    }
}
