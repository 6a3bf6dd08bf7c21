/*
 * Refreshes widgets as a foreground service. onCreate starts a background HandlerThread and builds
 * a ServiceHandler on its looper. Each onStartCommand shows a low-priority notification, turns the
 * start intent into a Message and queues it to that handler. onDestroy quits the looper. The
 * message's Bundle carries the checked action and, for actions 1 and 2, the widget list.
 */
package com.velrelix.app.mymoney.service;

import androidx.core.app.NotificationCompat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import app.compat.IntentParcels;

import com.velrelix.app.mymoney.pro.R;

import app.core.NotificationUtils;

import handler.ServiceHandler;

import java.util.ArrayList;

public class WidgetUpdateService extends Service {

    public static final int NO_ACTION = 0;
    public volatile Looper looper;
    public volatile ServiceHandler serviceHandler;

    @Override
    public final IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // Channels are created first because the builder below uses widgetChannelId.
        NotificationUtils.createNotificationChannels(getApplicationContext());

        Context context = getApplicationContext();
        int smallImageResource = R.drawable.ic_aw_update;
        int notificationId = 3000;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationUtils.widgetChannelId);
        builder.setSmallIcon(smallImageResource);
        builder.setContentTitle(
                context.getString(R.string.widget_update_service));
        builder.setContentText(
                context.getString(R.string.refreshing_widgets_));
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setAutoCancel(false);
        // Runs on every start request with the same id 3000, so repeated starts keep one
        // notification rather than adding more.
        startForeground(notificationId, builder.build());

        // serviceHandler is already set, because onCreate runs before the first onStartCommand.
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;

        int action = NO_ACTION;
        ArrayList components = null;
        // A null intent, as after a sticky restart, leaves action at NO_ACTION and the list null.
        if (intent != null) {
            action = intent.getIntExtra("ext_action", NO_ACTION);
            // Only API levels above TIRAMISU read the list through IntentParcels. Older levels use
            // getParcelableArrayListExtra.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU)
                components = IntentParcels.getParcelableList(intent);
            else
                components = intent.getParcelableArrayListExtra("ext_wgt_lst");
        }

        Bundle data = new Bundle();
        // Actions 1 and 2 need a non-empty widget list and fall back to NO_ACTION without one.
        // Actions 3 and 4 go ahead without a list. Any other value leaves the Bundle with no
        // ext_action entry.
        if (action == NO_ACTION)
            data.putInt("ext_action", action);
        else if (action == 1 || action == 2) {

            if (components != null && components.size() > 0) {
                data.putInt("ext_action", action);
                data.putParcelableArrayList("ext_wgt_lst", components);
            } else
                data.putInt("ext_action", NO_ACTION);
        } else if (action == 3 || action == 4) {
            data.putInt("ext_action", action);
        }

        msg.setData(data);
        serviceHandler.sendMessage(msg);

        return START_STICKY;
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        HandlerThread thread = new HandlerThread("WidgetUpdateService");
        thread.start();

        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(this, looper, 3);
    }

    @Override
    public final void onDestroy() {
        looper.quit();
        super.onDestroy();
    }
}
