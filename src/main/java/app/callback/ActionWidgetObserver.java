/*
 * Feeds two Boolean LiveData streams into the config activity's widget preview, with the
 * constructor's mode choosing which stream an instance handles. Mode 0 swaps the title and balance
 * text, and any other mode recolors the title, the balance and the action layout. Null values and
 * missing views are skipped, so an instance can be attached before the preview layout exists.
 */
package app.callback;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.ActionWidgetConfigActivity;

import java.math.BigDecimal;
import java.util.Date;

import app.core.AmountFormatter;
import app.core.AppSettings;
import app.core.DateUtils;

public final class ActionWidgetObserver implements Observer {
    public final int mode;
    public final ActionWidgetConfigActivity activity;

/**
 * The mode is fixed at construction: use 0 for the text observer and any other value, such as 1,
 * for the color observer.
 */
public ActionWidgetObserver(ActionWidgetConfigActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

@Override
public final void onChanged(Object value) {
        switch (mode) {
            case 0: {
                        Boolean use = (Boolean) value;
                        if (use != null) {
                            if (activity.titleView != null) {
                                // true shows the all-accounts title with a zero amount. false
                                // shows the last-added title with the current moment, formatted as
                                // month, day and 12-hour time in the app locale.
                                activity.titleView.setText(activity.getString(use ? R.string.all_accounts : R.string.last_added));
                            }
                            if (activity.balanceView != null) {
                                activity.balanceView.setText(use ? AmountFormatter.format(BigDecimal.ZERO, false) : DateUtils.format(new Date().getTime(), "MMM dd, h:mm a", AppSettings.locale));
                            }
                        }
                    }

                    return;
            default: {
                        // true: dark preview colors, false: light preview colors
                        Boolean use = (Boolean) value;
                        if (use != null) {
                            if (activity.titleView != null) {
                                activity.titleView.setTextColor(use ? 0xFFFFF9C4 : 0xFF424242);
                            }
                            if (activity.balanceView != null) {
                                activity.balanceView.setTextColor(use ? 0xFFFFFDE7 : 0xFF212121);
                            }
                            if (activity.layoutAction != null) {
                                activity.layoutAction.setBackgroundColor(use ? 0xE6212121 : 0xE6FFFDE7);
                            }
                        }
                    }

                    return;
        }
    }
}
