package g;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.anim.j_2;

import com.velrelix.app.mymoney.pro.R;

/**
 * Joins androidx ActionBarDrawerToggle, with the state the app reads under its shrunk names: a the
 * toolbar delegate, b the drawer layout, c the arrow drawable (set as the toggle's), d whether the
 * indicator is on, e and f the open and close descriptions, g whether the missing-icon warning was
 * given; e(float) sets the arrow's position.
 */
public class g_2 extends ActionBarDrawerToggle {
    public final c_2 a;
    public final Drawers b;
    public final j_2 c;
    public boolean d;
    public final int e = R.string.navigation_drawer_open;
    public final int f = R.string.navigation_drawer_close;
    public boolean g;

    public g_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        a = new c_2(toolbar);
        b = new Drawers(drawerLayout);
        c = new j_2(toolbar.getContext());
        setDrawerArrowDrawable(c);
        d = isDrawerIndicatorEnabled();
    }

    public final void e(float position) {
        if (position == 1f) {
            c.setVerticalMirror(true);
        } else if (position == 0f) {
            c.setVerticalMirror(false);
        }
        c.setProgress(position);
    }

    /**
     * The drawer layout; f finds its drawer on the side of the given gravity.
     */
    public static final class Drawers {
        public final DrawerLayout layout;

        public Drawers(DrawerLayout layout) {
            this.layout = layout;
        }

        public final View f(int gravity) {
            int side = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(layout)) & Gravity.HORIZONTAL_GRAVITY_MASK;
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                int childGravity = ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity;
                if ((GravityCompat.getAbsoluteGravity(childGravity, ViewCompat.getLayoutDirection(child)) & Gravity.HORIZONTAL_GRAVITY_MASK) == side) {
                    return child;
                }
            }
            return null;
        }
    }
}
