package g;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.Toolbar;

/**
 * Joins the drawer toggle's delegate for a toolbar (androidx ActionBarDrawerToggle.Delegate): i
 * tells whether the navigation icon shows, d sets it with its content description.
 */
public final class c_2 {
    public final Toolbar toolbar;

    public c_2(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public final boolean i() {
        return true;
    }

    public final void d(Drawable upDrawable, int contentDescRes) {
        toolbar.setNavigationIcon(upDrawable);
        toolbar.setNavigationContentDescription(contentDescRes);
    }
}
