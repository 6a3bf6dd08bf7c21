/*
 * Keeps an export date button and the activity's matching range field in step with a millisecond
 * LiveData. Mode 0 updates fromMillis and any other mode updates toMillis. Both show the date as
 * month, day and year in the app locale. A null value leaves both the field and the button
 * unchanged.
 */
package app.callback;

import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.ui.activity.ExportActivity;

import app.core.AppSettings;
import app.core.DateUtils;

public final class ExportDateObserver implements Observer {
    public final int mode;
    public final ExportActivity activity;
    public final MaterialButton button;

/**
 * Pass the button for the same end of the range, since the mode alone decides which activity field
 * is written.
 */
public ExportDateObserver(ExportActivity activity, MaterialButton button, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.button = button;
    }

@Override
public final void onChanged(Object value) {
        switch (mode) {
            case 0: {
                        Long millis = (Long) value;
                        if (millis != null) {
                            activity.fromMillis = millis;
                            button.setText(DateUtils.format(millis, "MMM dd, yyyy", AppSettings.locale));
                        }
                    }

                    return;
            default: {
                        Long millis = (Long) value;
                        if (millis != null) {
                            activity.toMillis = millis;
                            button.setText(DateUtils.format(millis, "MMM dd, yyyy", AppSettings.locale));
                        }
                    }

                    return;
        }
    }
}
