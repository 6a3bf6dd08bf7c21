package app.host;

import androidx.fragment.app.Fragment;

import fragment.Analytics;
import fragment.BackStackRecord;

/**
 * Wraps an androidx FragmentTransaction under the name UiActionRouter uses; fragment.BackStackRecord
 * carries it. add is addOp, commit is commitInternal.
 */
public class HostTransaction extends BackStackRecord {

    public HostTransaction(Analytics manager) {
        super(manager);
    }

    public final void add(int containerId, Fragment fragment, String tag, int op) {
        addOp(containerId, fragment, tag, op);
    }

    public final int commit(boolean allowStateLoss) {
        return commitInternal(allowStateLoss);
    }
}
