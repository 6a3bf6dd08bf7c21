package e1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Joins androidx Fragment. The real lifecycle overrides call the short names the app overrides
 * (D onCreateView, F onDestroyView, I onSaveInstanceState, L onViewCreated), whose own bodies call
 * the real ones. p and getResultHost are getParentFragmentManager, Q requireActivity.
 */
public class q_2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return D(inflater, container, savedInstanceState);
    }

    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        F();
    }

    public void F() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        I(outState);
    }

    public void I(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        L(view, savedInstanceState);
    }

    public void L(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final j0_2 p() {
        return new j0_2(getParentFragmentManager());
    }

    public final j0_2 getResultHost() {
        return p();
    }

    public final FragmentActivity Q() {
        return requireActivity();
    }
}
