/*
 * Passes background task results to a FilePickerViewModel. Kind 0 serves file listing: it clears
 * files on start and sets the list on result. Other kinds serve tasks that return an Integer code.
 * On start they set step to 3 and percent to 22 for kind 1 or 21 otherwise. On result they push
 * the code into step, then reset step to 1 and percent to 20.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.callback.ResultListener;

import app.data.BackupEntry;

public final class FilesCallback implements ResultListener {
    public final int kind;
    public final FilePickerViewModel owner;

    public FilesCallback(FilePickerViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        switch (this.kind) {
            case 0:
                MutableLiveData files = this.owner.files;
                if (files != null) {
                    // While a load runs, files holds null, which observers can tell apart from the
                    // empty list a folder without backups gives.
                    files.setValue(null);
                }
                break;
            case 1:
                MutableLiveData percent = this.owner.percent;
                if (percent != null) {
                    // This value, 22 here and 21 below, is the only difference between kind 1 and
                    // the other non-zero kinds.
                    percent.setValue(22);
                }
                MutableLiveData step = this.owner.step;
                if (step != null) {
                    step.setValue(3);
                }
                break;
            default:
                MutableLiveData percentLive = this.owner.percent;
                if (percentLive != null) {
                    percentLive.setValue(21);
                }
                MutableLiveData stepLive = this.owner.step;
                if (stepLive != null) {
                    stepLive.setValue(3);
                }
                break;
        }
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0: {
                // The unchecked cast relies on the task returning an ArrayList of BackupEntry, as
                // BackupFileLister mode 0 does.
                ArrayList<BackupEntry> list = (ArrayList<BackupEntry>) result;
                MutableLiveData files = this.owner.files;
                if (files != null) {
                    files.setValue(list);
                }
                break;
            }
            case 1:
                // A result that is not an Integer throws ClassCastException here.
                onFinished((Integer) result);
                break;
            default:
                onFinished((Integer) result);
                break;
        }
    }

    public final void onFinished(Integer result) {
        switch (this.kind) {
            case 1: {
                if (this.owner.step != null) {
                    // setValue dispatches at once, so active observers see the result code before
                    // it is replaced by 1. An observer that becomes active later sees only 1.
                    this.owner.step.setValue(result);
                    this.owner.step.setValue(1);
                }
                if (this.owner.percent != null) {
                    this.owner.percent.setValue(20);
                }
                break;
            }
            default: {
                if (this.owner.step != null) {
                    this.owner.step.setValue(result);
                    this.owner.step.setValue(1);
                }
                if (this.owner.percent != null) {
                    this.owner.percent.setValue(20);
                }
                break;
            }
        }
    }
}
