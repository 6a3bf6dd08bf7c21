package handler;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import app.core.AppColors;
import app.database.WidgetConfigDatabase;
import app.model.WidgetConfig;

/**
 * Runs the widget refresh service's requests on its background looper. Action 1 stores each
 * listed widget configuration and redraws those widgets; the other actions have no sender in the
 * app. Each request stops the service by its start id when done.
 */
public final class ServiceHandler extends Handler {
    public final Service service;
    public final int kind;

    public ServiceHandler(Service service, Looper looper, int kind) {
        super(looper);
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        int action = msg.getData().getInt("ext_action", 0);
        if (action == 1) {
            ArrayList list = msg.getData().getParcelableArrayList("ext_wgt_lst");
            int[] ids = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                WidgetConfig info = (WidgetConfig) list.get(i);
                WidgetConfigDatabase.getInstance(service).saveWidgetConfig(info);
                ids[i] = info.id;
            }
            AppColors.updateWidgets(service.getApplicationContext(), ids);
        }
        service.stopSelf(msg.arg1);
    }
}
