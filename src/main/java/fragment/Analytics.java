package fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

/**
 * Wraps androidx FragmentManager (built by the activity, so it is wrapped, not extended); each
 * member calls the real one: findFragment is findFragmentByTag, logEvent and publishResult are
 * setFragmentResult.
 */
public class Analytics {

    public final FragmentManager manager;

    public Analytics(FragmentManager manager) {
        this.manager = manager;
    }

    public final Fragment findFragmentByTag(String tag) {
        return manager.findFragmentByTag(tag);
    }

    public final Fragment findFragment(String tag) {
        return manager.findFragmentByTag(tag);
    }

    public final Fragment findFragmentById(int id) {
        return manager.findFragmentById(id);
    }

    public final boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    public final void setFragmentResultListener(String key, LifecycleOwner owner, FragmentResultListener listener) {
        manager.setFragmentResultListener(key, owner, listener);
    }

    public final void logEvent(String key, Bundle result) {
        manager.setFragmentResult(key, result);
    }

    public final void publishResult(String key, Bundle result) {
        manager.setFragmentResult(key, result);
    }
}
