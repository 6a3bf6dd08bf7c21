package fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Wraps an androidx FragmentTransaction (FragmentManager.beginTransaction()). The fields the code
 * writes are handed to the transaction where it reads them: the animations with each op, the
 * transition and the back stack entry at commit.
 */
public class BackStackRecord {

    public final FragmentTransaction transaction;
    public final boolean allowAddToBackStack;
    public int transition;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public boolean addToBackStack;
    public String backStackName;

    public BackStackRecord(Analytics manager) {
        transaction = manager.manager.beginTransaction();
        allowAddToBackStack = transaction.isAddToBackStackAllowed();
    }

    /** op 1 adds the fragment, op 2 replaces the holder's fragments with it. */
    public final void addOp(int containerId, Fragment fragment, String tag, int op) {
        animations();
        if (op == 2)
            transaction.replace(containerId, fragment, tag);
        else
            transaction.add(containerId, fragment, tag);
    }

    public final void hide(Fragment fragment) {
        animations().hide(fragment);
    }

    public final void show(Fragment fragment) {
        animations().show(fragment);
    }

    public final int commitInternal(boolean allowStateLoss) {
        transaction.setTransition(transition);
        if (addToBackStack)
            transaction.addToBackStack(backStackName);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    private FragmentTransaction animations() {
        return transaction.setCustomAnimations(enterAnim, exitAnim, popEnterAnim, popExitAnim);
    }
}
