/*
 * Drives the expense reminder end to end under Robolectric. A settings switch schedules a
 * repeating AlarmManager alarm, firing that alarm posts a notification, and boot or time-zone
 * broadcasts must schedule it again. Alarms and notifications are read through shadows held in
 * fields, and reminder() checks that the single alarm lands on the next 10:00 or 22:00 local time
 * and repeats every half day. Every broadcast is sent to the app's own package and followed by
 * idling the main looper, because receivers run only when queued main-thread work is drained.
 * Tests that move the default time zone restore it in a finally block.
 */
package com.velrelix.app.mymoney.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.velrelix.app.mymoney.AppTestCase;
import com.velrelix.app.mymoney.application.AlarmReceiver;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.MainActivity;
import com.velrelix.app.mymoney.ui.activity.PreferenceActivity;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

public class ReminderTest extends AppTestCase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    // The one reminder alarm: it goes off at the next 10:00 or 22:00 and every 12 hours after.
    private ScheduledAlarm reminder() {
        // The count must be exactly one, since a second alarm would mean an earlier schedule was
        // not replaced.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        long now = System.currentTimeMillis();
        // The trigger must be in the future and at most twelve hours ahead, which rules out an
        // alarm set for the slot after next.
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_HALF_DAY);
        // Hour modulo 12 equal to 10 accepts only 10 and 22; for example 22 % 12 is 10, while 11
        // or 23 fail.
        assertTrue(at.get(Calendar.HOUR_OF_DAY) % 12 == 10 && at.get(Calendar.MINUTE) == 0);
        assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
        return alarm;
    }

    @Test
    public void theSwitchSetsTheAlarmItPostsTheReminderThatOpensTheAppAndIsSetAgainAfterBootOrOff() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_ftl_20", false).apply();
        // The settings screen is started with the very intent the main screen's drawer item
        // produces, so it runs with the same extras as in the app.
        PreferenceActivity settings = Robolectric.buildActivity(PreferenceActivity.class,
                Screens.fromDrawer(R.id.menu_item_nav_preferences)).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder_preference);
        // Tapping the reminder row turns the switch on, which must leave exactly one correctly
        // timed alarm.
        Screens.tapRow(fragment.getListView(), settings.getString(R.string.reminder));
        ScheduledAlarm first = reminder();

        // Firing the alarm only queues the receiver; idling the looper lets it post the
        // notification, which is read back by its id 10105.
        alarms.fireAlarm(first);
        ShadowLooper.idleMainLooper();
        Notification shown = shadowOf(notifications).getNotification(10105);
        assertEquals(app.getString(R.string.add_expenses), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The intent saved behind the content PendingIntent shows that tapping the notification
        // starts MainActivity.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());

        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancelAll();
        // With every alarm cancelled, only the app's own handling of the boot broadcast can make
        // reminder() pass again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        reminder();
        TimeZone zone = TimeZone.getDefault();
        try {
            // The new zone always differs in raw offset from the current one: a zone at offset
            // zero moves to GMT+05:00 and any other moves to GMT, so the alarm has to be
            // recomputed for a different local clock.
            TimeZone.setDefault(TimeZone.getTimeZone(zone.getRawOffset() == 0 ? "GMT+05:00" : "GMT"));
            app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.getPackageName()));
            ShadowLooper.idleMainLooper();
            reminder();
        } finally {
            TimeZone.setDefault(zone);
        }

        // A second tap turns the switch off, which must cancel the alarm and remove any posted
        // reminder.
        Screens.tapRow(fragment.getListView(), settings.getString(R.string.reminder));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(shadowOf(notifications).getNotification(10105));
    }

    // The reminder is on, and the device has just started.
    private void bootWithTheReminderOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_reminder_on", true).apply();
        // The preference is written straight to storage, so the in-app settings are reloaded
        // before the boot broadcast is handled.
        App.settings.loadPreferences();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theNextReminderIsAtTheNext10Or22OClock() {
        bootWithTheReminderOn();
        TimeZone zone = TimeZone.getDefault();
        try {
            // Each local time is made by a zone whose offset puts the clock there: {hour, minute,
            // minutes to the reminder}.
            for (int[] c : new int[][] {{9, 58, 2}, {10, 1, 719}, {21, 58, 2}, {22, 1, 719}}) {
                // System.currentTimeMillis() / 60_000 % 1440 is the current UTC minute of the day,
                // and the floor modulus gives the offset that turns it into the wanted local
                // minute. For 9:58 (598) at 14:00 UTC (840), 598 - 840 = -242, which floorMod
                // turns into 1198, so the zone is GMT+19:58.
                long offset = Math.floorMod(c[0] * 60 + c[1] - System.currentTimeMillis() / 60_000 % 1440, 1440);
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
                app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).setPackage(app.getPackageName()));
                ShadowLooper.idleMainLooper();
                // The delta of one minute covers the seconds already past in the current minute;
                // from 10:01 the next slot is 22:00, which is 719 minutes away.
                assertEquals(c[0] + ":" + c[1], c[2], (reminder().getTriggerAtMs() - System.currentTimeMillis()) / 60_000.0, 1);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void noReminderIsPostedWithNotificationsOffOrForAnotherAppsBroadcast() {
        bootWithTheReminderOn();
        // An explicit broadcast carrying the receiver's action, built here and not by the alarm,
        // must not post a reminder.
        app.sendBroadcast(new Intent(AlarmReceiver.postNotificationAction).setClass(app, AlarmReceiver.class));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications).getNotification(10105));

        // With notifications blocked, firing the scheduled alarm must still post nothing.
        shadowOf(notifications).setNotificationsEnabled(false);
        alarms.fireAlarm(reminder());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(notifications).getNotification(10105));
        shadowOf(notifications).setNotificationsEnabled(true);
        // The repeating alarm stays scheduled after firing, so once notifications are allowed
        // again it is fired a second time and must post the reminder text.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.msg_remind_expense_add), shadowOf(notifications).getNotification(10105)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
