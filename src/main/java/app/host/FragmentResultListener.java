package app.host;

import android.os.Bundle;

/**
 * Joins androidx FragmentResultListener: onFragmentResult calls onSetTextCommand.
 */
public interface FragmentResultListener extends androidx.fragment.app.FragmentResultListener {

    void onSetTextCommand(String requestKey, Bundle result);

    @Override
    default void onFragmentResult(String requestKey, Bundle result) {
        onSetTextCommand(requestKey, result);
    }
}
