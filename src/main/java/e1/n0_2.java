package e1;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

/**
 * Joins androidx FragmentResultListener: onFragmentResult calls d.
 */
public interface n0_2 extends FragmentResultListener {

    void d(String requestKey, Bundle result);

    @Override
    default void onFragmentResult(String requestKey, Bundle result) {
        d(requestKey, result);
    }
}
