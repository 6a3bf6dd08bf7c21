package fragment;

import androidx.fragment.app.FragmentResultListener;

/**
 * Joins androidx FragmentResultListener under the name the code uses.
 */
public interface FragmentResultHandler extends FragmentResultListener {
}
