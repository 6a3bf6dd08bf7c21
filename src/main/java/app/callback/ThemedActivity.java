/*
 * Base activity that localizes, themes and, when enabled, PIN-locks each screen. attachBaseContext
 * swaps in a context that uses the app locale. onCreate first runs the subclass's initLayout, then
 * applies the subclass theme style and refreshes the shared AppColors cache, all before the
 * framework's onCreate. onPostCreate opens the pass-code screen on a fresh launch. The dialog
 * helpers show error, upgrade and date-picker dialogs, each guarded by its fragment tag so a
 * second one is not stacked.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.PassActivity;

import app.core.AppColors;
import app.core.AppSettings;
import app.dialog.DatePickArgs;
import app.dialog.DatePickDialog;
import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;
import app.ui.list.BundleUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import app.listener.ChangeListener;
import androidx.activity.result.ActivityResultLauncher;

public abstract class ThemedActivity extends AppCompatActivity {

    
    public final ActivityResultLauncher passCheckLauncher;

/**
 * Registering the launcher in the constructor does it before the activity is created, as the
 * result API requires. The result goes to a ChangeListener with code 16.
 */
public ThemedActivity() {
        ActivityResultContracts.StartActivityForResult passCheckContract = new ActivityResultContracts.StartActivityForResult();
        passCheckLauncher =
                registerForActivityResult(
                        passCheckContract,
                        new ChangeListener(16, this)
                );
    }

    
    @Override
    public final void attachBaseContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Resources built from this context use AppSettings.locale whatever the device locale is,
        // so that setting must be loaded before any activity attaches.
        configuration.setLocale(AppSettings.locale);
        context = context.createConfigurationContext(configuration);
        super.attachBaseContext(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initLayout();

        if (App.themeSupported) {
            // Applying the style before super.onCreate lets views inflated afterwards pick it up.
            // With force set to true, it overrides matching attributes already in the theme.
            super.getTheme().applyStyle(getThemeResId(), true);
        }

        var name = AppSettings.theme;
        // Masking with both night flags keeps only the night bits, so modeName is d for dark, l
        // for light and empty when the mode is undefined.
        int mode = getResources().getConfiguration().uiMode & (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_NIGHT_NO);
        var modeName = switch (mode) {
            case Configuration.UI_MODE_NIGHT_YES -> "d";
            case Configuration.UI_MODE_NIGHT_NO -> "l";
            default -> "";
        };

        // Re-resolve the cached theme colors only when the theme or night mode changed
        if (!AppColors.themeName.equalsIgnoreCase(name) || !AppColors.modeName.equalsIgnoreCase(modeName)) {
            AppColors.themeName = name;
            AppColors.modeName = modeName;

            var theme = getTheme();
            AppColors.colorPositive = BundleUtils.resolveAttrColor(R.attr.colorPositive, theme);
            AppColors.colorNegative = BundleUtils.resolveAttrColor(R.attr.colorNegative, theme);
            AppColors.colorNeutral = BundleUtils.resolveAttrColor(R.attr.colorNeutral, theme);
            AppColors.colorSurface = BundleUtils.resolveAttrColor(R.attr.colorSurface, theme);
            AppColors.colorOnSurface = BundleUtils.resolveAttrColor(R.attr.colorOnSurface, theme);
            AppColors.colorOnSurfaceTone = BundleUtils.resolveAttrColor(R.attr.colorOnSurfaceTone, theme);
            AppColors.colorOnSurfaceDisabled = BundleUtils.resolveAttrColor(R.attr.colorOnSurfaceDisabled, theme);
            // Slot 0 of the share chart palette follows the on-surface color; this code leaves the
            // other slots as they are.
            AppColors.shareChartColors[0] = AppColors.colorOnSurface;
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only a fresh start asks for the PIN. A recreated activity, such as after rotation, has
        // saved state and skips the check. The app must also support pass codes, the subclass must
        // opt in, and the key_pin_lock preference must be on.
        if (savedInstanceState == null && App.passCodeSupported && isPassRequired()) {
            if (App.settings.preferences.getBoolean("key_pin_lock", false)) {
                Intent intent = new Intent(this, PassActivity.class);
                intent.putExtra("key_pm", 1);
                intent.putExtra("key_internal_call", true);
                passCheckLauncher.launch(intent);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1000 && permissions.length > 0 && grantResults.length > 0) {
            String p = permissions[0];
            int result = grantResults[0];
        }
    }

    
    public abstract void initLayout();

    
    public abstract int getThemeResId();

    
    public abstract boolean isPassRequired();

    
    public void onThemeReady() {
    }

    
    public final void showErrorDialog(final String message, final int requestCode) {
        DialogFragment instance = MessageBoxDialog.newInstance(new MessageData(getString(R.string.error), message,
                getString(R.string.close), requestCode), null);
        // If a message box is already showing under tag.box_msg, the new dialog is dropped, so the
        // first one wins.
        if (getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null)
            instance.show(getSupportFragmentManager(), "tag.box_msg");
    }

    
    public final void showProVersionDialog(final String message, final int requestCode) {
        final String HINT = "\n";

        String msg;
        // Pro builds, whose package name ends in .pro, return without showing anything. Otherwise
        // a given message goes on its own line above the pro features text, and a null message
        // leaves just that text.
        if (App.packageName.endsWith(".pro")) {
            return;
        } else if (message == null) {
            msg = "";
        } else {
            msg = message + HINT;
        }

        msg += getString(R.string.msg_pro_version_features);

        DialogFragment instance = MessageBoxDialog.newInstance(new MessageData(getString(R.string.pro_version),
                msg, getString(R.string.go_to_store), getString(R.string.close), Gravity.START, true, requestCode), null);
        if (getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null)
            instance.show(getSupportFragmentManager(), "tag.box_msg");
    }

    public final void showDatePicker(int id, long dateMillis) {
        var theme = getTheme();
        TypedValue value = new TypedValue();
        // The picker theme is resolved from the current theme and sent in the themeResId field.
        theme.resolveAttribute(R.attr.datePickerTheme, value, true);
        int themeId = value.data;
        DatePickArgs pickArgs = new DatePickArgs();
        pickArgs.themeResId = themeId;
        // The id comes back in the picker result's token, and the caller switches on it (22
        // and 23 in export).
        pickArgs.token = id;
        pickArgs.dateMillis = dateMillis;
        // The minimum date and the year, month and day fields are set to zero, so dateMillis is
        // the only starting date sent.
        pickArgs.minDateMillis = 0;
        pickArgs.year = 0;
        pickArgs.month = 0;
        pickArgs.day = 0;
        Bundle bundle = new Bundle();
        bundle.putParcelable("arg", pickArgs);
        var instance = new DatePickDialog();
        instance.setArguments(bundle);
        // A picker already showing under tag.box_date_pick blocks a second one.
        if (getSupportFragmentManager().findFragmentByTag("tag.box_date_pick") == null) {
            instance.show(getSupportFragmentManager(), "tag.box_date_pick");
        }
    }
}
