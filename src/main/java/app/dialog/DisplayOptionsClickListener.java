/*
 * Handles clicks on the display-options buttons of a PeriodPickerDialog. It updates the dialog's
 * arguments (period code, showTotal, carryOver) and publishes them as a change_ops fragment
 * result. Quarterly, half-yearly and yearly periods require App.proDateSupported; without it, the
 * listener sends a click_pro result instead and returns false, leaving the options unchanged.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import listener.CheckerListener;

public final class DisplayOptionsClickListener implements CheckerListener {

    public final PeriodPickerDialog dialog;

    public DisplayOptionsClickListener(PeriodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean interceptClick(View v) {
        final int clickedId = v.getId();
        if (clickedId == R.id.btn_daily) {
            // Period codes are single letters: d, w, m, q, h and y, in the order of the buttons.
            dialog.arguments.period = "d";
        } else if (clickedId == R.id.btn_weekly) {
            dialog.arguments.period = "w";
        } else if (clickedId == R.id.btn_monthly) {
            dialog.arguments.period = "m";
        } else if (clickedId == R.id.btn_quarterly) {
            if (!App.proDateSupported) {
                dialog.getParentFragmentManager().setFragmentResult("e.box_display_options.click_pro", new Bundle());
                // Returns before the change_ops result is built, so only the click_pro result is
                // sent.
                return false;
            }
            dialog.arguments.period = "q";
        } else if (clickedId == R.id.btn_half_yearly) {
            if (!App.proDateSupported) {
                dialog.getParentFragmentManager().setFragmentResult("e.box_display_options.click_pro", new Bundle());
                return false;
            }
            dialog.arguments.period = "h";
        } else if (clickedId == R.id.btn_yearly) {
            if (!App.proDateSupported) {
                dialog.getParentFragmentManager().setFragmentResult("e.box_display_options.click_pro", new Bundle());
                return false;
            }
            dialog.arguments.period = "y";
        } else if (clickedId == R.id.btn_yes) {
            dialog.arguments.showTotal = true;
        } else if (clickedId == R.id.btn_no) {
            dialog.arguments.showTotal = false;
        } else if (clickedId == R.id.btn_on) {
            dialog.arguments.carryOver = true;
        } else if (clickedId == R.id.btn_off) {
            dialog.arguments.carryOver = false;
        }
        // An id matching no branch changes nothing but still publishes the current options.
        final Bundle data = new Bundle();
        // The dialog's own arguments instance is placed in the bundle, not a copy.
        data.putParcelable("ed.box_display_options.ops", dialog.arguments);
        dialog.getParentFragmentManager().setFragmentResult("e.box_display_options.change_ops", data);
        return true;
    }
}
