package fragment;

import androidx.fragment.app.FragmentActivity;

import e1.j0_2;

/**
 * Stands for androidx FragmentActivity's fragment controller: a(), fragmentManager() and
 * getManager() each give the activity's getSupportFragmentManager().
 */
public class FragmentHost {

    public final FragmentActivity activity;

    public FragmentHost(FragmentActivity activity) {
        this.activity = activity;
    }

    public final j0_2 a() {
        return new j0_2(activity.getSupportFragmentManager());
    }

    public final j0_2 fragmentManager() {
        return a();
    }

    public final j0_2 getManager() {
        return a();
    }
}
