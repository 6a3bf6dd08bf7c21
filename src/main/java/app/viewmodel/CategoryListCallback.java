/*
 * Receives a list from a background task and passes it to the matching LiveData on a
 * RecordEditViewModel, with kind fixed when the callback is built. onStart does nothing.
 */
package app.viewmodel;

import java.util.ArrayList;

import app.callback.ResultListener;

/**
 * Kind 0 passes the result list to categoryList, any other kind to accountList. Both outer branches
 * do the same, and a null target drops the result.
 */
public final class CategoryListCallback implements ResultListener {
    public final int kind;
    public final RecordEditViewModel owner;

    public CategoryListCallback(RecordEditViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(Object result) {
        // Only the inner switch on kind decides the target. The outer switch just picks which of
        // two identical copies runs.
        switch (this.kind) {
            case 0: {
                // The result is cast without a check, so the task behind this callback must return
                // an ArrayList. A null result is passed on as a null value.
                ArrayList list = (ArrayList) result;
                switch (this.kind) {
                    case 0: {
                        if (this.owner.categoryList != null) {
                            // setValue has to run on the main thread. It replaces the previous
                            // list and notifies active observers at once.
                            this.owner.categoryList.setValue(list);
                        }
                        break;
                    }
                    default:
                        if (this.owner.accountList != null) {
                            this.owner.accountList.setValue(list);
                            break;
                        }
                        break;
                }
                break;
            }
            default:
                ArrayList list = (ArrayList) result;
                switch (this.kind) {
                    case 0: {
                        if (this.owner.categoryList != null) {
                            this.owner.categoryList.setValue(list);
                            break;
                        }
                        break;
                    }
                    default:
                        if (this.owner.accountList != null) {
                            this.owner.accountList.setValue(list);
                            break;
                        }
                }
        }
    }
}
