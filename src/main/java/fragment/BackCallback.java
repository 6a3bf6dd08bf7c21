package fragment;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.ActionWidgetConfigActivity;
import com.velrelix.app.mymoney.ui.activity.HelpActivity;
import com.velrelix.app.mymoney.ui.activity.InputActivity;
import com.velrelix.app.mymoney.ui.activity.IntroActivity;
import com.velrelix.app.mymoney.ui.activity.MainActivity;
import com.velrelix.app.mymoney.ui.activity.PreferenceActivity;
import com.velrelix.app.mymoney.ui.activity.ResetActivity;

/**
 * What back does on each screen, picked by kind (1 widget
 * configuration, 2 help, 3 input, 4 intro, 5 main, 6 preferences, 7 reset).
 */
public class BackCallback extends OnBackPressedCallback {

    public final int kind;
    public final Object host;

    public BackCallback(int kind, Object host, boolean enabled) {
        super(enabled);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 1: // Leaving the configuration cancels it
                ((ActionWidgetConfigActivity) host).finishWithResult(false);
                break;
            case 2: // Back through the topic history, then close
                if (!((HelpActivity) host).popBackStack())
                    ((HelpActivity) host).finish();
                break;
            case 3: // Same as the cancel button
                InputActivity.finishWithRecord((InputActivity) host, null, null, 44);
                break;
            case 4: { // Previous intro page, or close on the first one
                IntroActivity intro = (IntroActivity) host;
                if (intro.getSupportFragmentManager().getBackStackEntryCount() > 0)
                    intro.onClick(intro.prevButton);
                else
                    intro.finish();
                break;
            }
            case 5: { // An open drawer is closed first
                MainActivity main = (MainActivity) host;
                DrawerLayout drawer = main.findViewById(R.id.drawer_main);
                if (drawer.isDrawerOpen(GravityCompat.START))
                    drawer.closeDrawer(GravityCompat.START);
                else
                    main.finish();
                break;
            }
            case 6: // The caller gets the code of what changed
                ((PreferenceActivity) host).setResult(((PreferenceActivity) host).preferenceViewModel.resultCode);
                ((PreferenceActivity) host).finish();
                break;
            default:
                ((ResetActivity) host).setResult(((ResetActivity) host).resetViewModel.resultCode);
                ((ResetActivity) host).finish();
                break;
        }
    }
}
