/*
 * Observes two values for the reset screen, chosen by kind. Kind 1 watches the requested operation
 * and stores the title and message that go with it. Any other kind watches the progress status and
 * drives the loading box and the final toast. The status path reads pendingTitle and
 * pendingMessage, so the operation must be observed and stored before status 2 or 3 arrives.
 */
package app.callback;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.dialog.LoadingBoxDialog;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.ResetActivity;

public final class ResetListener implements Observer {

    public final int kind;

    public final ResetActivity activity;

    public ResetListener(ResetActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {

        // Only kind 1 is singled out; every other value takes the default status path, whatever
        // order the cases are written in.
        switch (kind) {

            default: {
                Integer status = (Integer) value;
                if (status != null) {

                    switch (status) {
                        case 1:
                            LoadingBoxDialog.showText(activity.getSupportFragmentManager(), activity.getString(R.string.please_wait_));
                            break;
                        case 2:
                            // Status 2 shows the title stored by the operation observer.
                            LoadingBoxDialog.showText(activity.getSupportFragmentManager(), activity.pendingTitle);
                            break;
                        case 3:
                            LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                            // On success the stored message is shown as a toast; on status 4 the
                            // box closes with no message.
                            Toast.makeText(activity, activity.pendingMessage,
                                    Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            LoadingBoxDialog.dismiss(activity.getSupportFragmentManager());
                            break;
                        default:
                            break;
                    }
                }
            }
            break;

            case 1: {
                Integer operation = (Integer) value;
                if (operation != null) {
                    switch (operation) {
                        // Operations 5 and 6 share the same success message; 8 blanks both texts;
                        // any other value leaves the previous texts in place.
                        case 5:
                            activity.pendingTitle = activity.getString(R.string.deleting_);
                            activity.pendingMessage = activity.getString(R.string.deleted_successfully);
                            break;
                        case 6:
                            activity.pendingTitle = activity.getString(R.string.deleting_records_);
                            activity.pendingMessage = activity.getString(R.string.deleted_successfully);
                            break;
                        case 7:
                            activity.pendingTitle = activity.getString(R.string.resetting_);
                            activity.pendingMessage = activity.getString(R.string.reset_successful);
                            break;
                        case 8:
                            activity.pendingTitle = "";
                            activity.pendingMessage = "";
                            break;
                    }
                }
            }
            break;
        }
    }

}
