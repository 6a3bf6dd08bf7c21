package task;

import android.content.Context;

import java.util.concurrent.Callable;

import app.database.WidgetConfigDatabase;
import app.model.WidgetConfig;

/**
 * Stores a widget's configuration from its configuration screen. The widget is redrawn afterwards
 * by the task's callback (ActionCallback kind 1).
 */
public final class WidgetUpdateTask implements Callable {
    public final Context context;
    public final WidgetConfig info;

    public WidgetUpdateTask(Context context, WidgetConfig info) {
        this.context = context;
        this.info = info;
    }

    @Override
    public Object call() {
        WidgetConfigDatabase.getInstance(context).saveWidgetConfig(info);
        return null;
    }
}
