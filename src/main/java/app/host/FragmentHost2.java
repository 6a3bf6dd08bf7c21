package app.host;

import android.content.Context;

import androidx.fragment.app.Fragment;

import e1.j0_2;

/**
 * Joins androidx Fragment under the name the app's fragments extend: p, getAnalytics,
 * getResultHost and getHostActivity are getParentFragmentManager, n getContext, v getString, z isVisible.
 */
public class FragmentHost2 extends Fragment {

    public final j0_2 p() {
        return new j0_2(getParentFragmentManager());
    }

    public final j0_2 getAnalytics() {
        return p();
    }

    public final j0_2 getResultHost() {
        return p();
    }

    public final j0_2 getHostActivity() {
        return p();
    }

    public final Context n() {
        return getContext();
    }

    public final boolean z() {
        return isVisible();
    }

    public final String v(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }
}
