package e1;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

import fragment.Analytics;

/**
 * Wraps androidx FragmentManager under the name the code uses; fragment.Analytics carries it. W is
 * setFragmentResultListener, B findFragmentByTag, V setFragmentResult.
 */
public class j0_2 extends Analytics {

    public j0_2(FragmentManager manager) {
        super(manager);
    }

    public final void W(String key, LifecycleOwner owner, FragmentResultListener listener) {
        setFragmentResultListener(key, owner, listener);
    }

    public final Fragment B(String tag) {
        return findFragmentByTag(tag);
    }

    public final void V(String key, Bundle result) {
        manager.setFragmentResult(key, result);
    }
}
