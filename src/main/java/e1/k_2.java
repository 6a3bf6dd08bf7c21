package e1;

import androidx.fragment.app.FragmentActivity;

import fragment.FragmentHost;

/**
 * The activity's fragment controller under the name the code uses; fragment.FragmentHost carries it.
 */
public class k_2 extends FragmentHost {

    public k_2(FragmentActivity activity) {
        super(activity);
    }
}
