/*
 * Reacts to values posted to a TransactionViewModel. Kind 0 reads an integer bit mask and sets UI
 * flags or reloads data, and any other kind maps a result code to a short confirmation toast.
 */
package app.viewmodel;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.velrelix.app.mymoney.pro.R;

public final class DataEventObserver implements Observer {
    public final int kind;
    public final TransactionViewModel owner;

    public DataEventObserver(TransactionViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                Integer flags = (Integer) obj;
                // Example: flags 17 has bits 16 and 1 set, so it both shows the total and reloads,
                // while flags 16 alone only shows the total.
                if (flags == null || flags == 0)
                    return;
                if ((flags & 16) == 16)
                    owner.showTotalLive.setValue(true);
                if ((flags & 15) != 0) {
                    owner.loadAll();
                    owner.carryOverLive.setValue(true);
                }
                break;
            default:
                Integer code = (Integer) obj;
                // Codes other than 1, 2 and 13 show nothing.
                if (code == 1) {
                    Toast.makeText(owner.getApplication().getApplicationContext(), R.string.record_added_successfully, Toast.LENGTH_SHORT).show();
                } else if (code == 2) {
                    Toast.makeText(owner.getApplication().getApplicationContext(), R.string.record_edited_successfully, Toast.LENGTH_SHORT).show();
                } else if (code == 13) {
                    Toast.makeText(owner.getApplication().getApplicationContext(), R.string.budget_copied_successfully, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
