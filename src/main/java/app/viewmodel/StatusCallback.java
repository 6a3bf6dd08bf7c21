/*
 * Reports the progress of a StatusViewModel task through its statusLive stream; the kind fixed at
 * construction decides which status values start and result map to. onStart sets 1 for kinds 0 and
 * 2 and sets 2 for every other kind. On result, kind 0 sets nothing and kind 2 acts only when its
 * string is null. Other kinds publish their Integer result, and every value set on result is
 * followed at once by 0, the idle value StatusViewModel starts with.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.callback.ResultListener;

import com.velrelix.app.mymoney.model.BackupData;

public final class StatusCallback implements ResultListener {
    public final int kind;
    public final StatusViewModel owner;


    public StatusCallback(StatusViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(Object obj) {
        switch (kind) {
            case 0: {
                BackupData data = (BackupData) obj;
                break;
            }
            case 1:
                publishStatus((Integer) obj);
                break;
            case 2:
                // A non-null string leaves statusLive as onStart set it.
                if ((String) obj == null) {
                    MutableLiveData status = owner.statusLive;
                    if (status != null) {
                        status.setValue(4);
                        owner.statusLive.setValue(0);
                    }
                }
                break;
            default:
                publishStatus((Integer) obj);
                break;
        }
    }

    /**
     * Both branches do the same: set code, then reset to 0, so active observers receive code and
     * the stream comes to rest at idle.
     */
    public final void publishStatus(Integer code) {
        switch (kind) {
            case 1:
                MutableLiveData statusLive = owner.statusLive;
                if (statusLive != null) {
                    statusLive.setValue(code);
                    owner.statusLive.setValue(0);
                }
                break;
            default:
                MutableLiveData status = owner.statusLive;
                if (status != null) {
                    status.setValue(code);
                    owner.statusLive.setValue(0);
                }
                break;
        }
    }


    @Override
    public void onStart() {
        MutableLiveData status;
        switch (kind) {
            case 0:
                status = owner.statusLive;
                if (status != null) {
                    status.setValue(1);
                }
                break;
            case 1:
                status = owner.statusLive;
                if (status != null) {
                    status.setValue(2);
                }
                break;
            case 2:
                status = owner.statusLive;
                if (status != null) {
                    status.setValue(1);
                }
                break;
            default:
                status = owner.statusLive;
                if (status != null) {
                    status.setValue(2);
                }
                break;
        }

    }
}
