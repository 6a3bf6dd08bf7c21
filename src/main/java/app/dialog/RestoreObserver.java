/*
 * Feeds a file list into a RestoreDialog. A null value starts the loading animation over an empty
 * list. A list stops loading and is shown, and an empty one also sets a no-file message.
 */
package app.dialog;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.pro.R;

import java.util.ArrayList;

public final class RestoreObserver implements Observer {

    public final RestoreDialog dialog;

    public RestoreObserver(final RestoreDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(final Object o) {
        // The value is cast to a raw ArrayList. The dialog's loadingAnim and adapter must already
        // be set when this runs.
        final ArrayList list = (ArrayList) o;
        if (list == null) {
            this.dialog.loadingAnim.startLoading();
            this.dialog.adapter.setItems(new ArrayList<>());
        }
        else {
            this.dialog.loadingAnim.stopLoading();
            this.dialog.adapter.setItems(list);
            if (list.size() == 0) {
                this.dialog.loadingAnim.setEmptyMessage(R.string.msg_no_backup_file_found);
            }
        }
    }
}
