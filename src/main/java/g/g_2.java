package g;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velrelix.app.mymoney.pro.R;

/**
 * Joins androidx ActionBarDrawerToggle, with the drawer's open and close descriptions.
 */
public class g_2 extends ActionBarDrawerToggle {

    public g_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    }
}
