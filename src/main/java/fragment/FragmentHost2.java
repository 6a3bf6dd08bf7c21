package fragment;

import androidx.fragment.app.FragmentActivity;

/**
 * The activity's fragment controller under the name the code uses; fragment.FragmentHost carries it.
 */
public class FragmentHost2 extends e1.k_2 {

    public FragmentHost2(FragmentActivity activity) {
        super(activity);
    }
}
