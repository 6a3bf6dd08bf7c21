/*
 * Reacts to preference-screen fragment results in one of two modes, fixed by kind. Kind 0 handles
 * clicks: it maps a preference key to an action that opens notification settings, the passcode
 * settings screen, a web page or a changelog dialog. Any other kind handles value changes and
 * folds them into one result code held in the view model. It then saves that code to the saved
 * state under res_cod. For locale and currency keys it also sends event 16 to the data manager.
 */
package app.callback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.dialog.ChangelogDialog;
import app.viewmodel.ResultCodeViewModel;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.PassPreferenceActivity;
import com.velrelix.app.mymoney.ui.activity.PreferenceActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;

public final class PreferenceListener implements FragmentResultListener {

    public final int kind;

    public final PreferenceActivity host;

    public PreferenceListener(final PreferenceActivity host, final int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {

        switch (kind) {

            case 0: {
                PreferenceActivity activity = host;
                // keyBit gets exactly one flag, 4, 8, 16 or 32, for the four known keys, matched
                // ignoring case; any other key returns before the switch.
                int keyBit = 0;
                String prefKey = bundle.getString("ed.f_pref.pref_key", "");
                Intent intent = null;
                if (prefKey.equalsIgnoreCase("key_notification_settings")) {
                    // Per-app notification settings need Android 8.0 (API 26); on older versions
                    // the click is ignored.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        return;
                    }
                    keyBit += 4;
                } else if (prefKey.equalsIgnoreCase("key_pin_screen")) {
                    keyBit += 8;
                } else if (prefKey.equalsIgnoreCase("key_privacy_policy")) {
                    keyBit += 16;
                } else if (prefKey.equalsIgnoreCase("key_about_the_app")) {
                    keyBit += 32;
                } else {
                    return;
                }

                switch (keyBit) {

                    case 0b00100:
                        // Opens the system screen for this package's notification settings,
                        // identified by the package name extra.
                        intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                                .putExtra("android.provider.extra.APP_PACKAGE", App.packageName);
                        break;

                    case 0b01000:
                        intent = new Intent(activity, PassPreferenceActivity.class);
                        intent.putExtra("key_internal_call", true);
                        break;

                    case 0b10000: {
                        // The page opens in whatever app handles the view intent; if none does, a
                        // toast reports it instead of the exception propagating.
                        Uri uri = Uri.parse("https://t.me/sample_channel/");
                        Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                        try {
                            activity.startActivity(viewIntent);
                        } catch (ActivityNotFoundException ignored) {
                            Toast.makeText(activity, R.string.msg_something_wrong,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                    case 0b100000:
                        DialogFragment openDialog = new ChangelogDialog();
                        // The tag check prevents a second changelog dialog while one is showing.
                        if (activity.getSupportFragmentManager().findFragmentByTag("tag.box_changelog") == null) {
                            openDialog.show(activity.getSupportFragmentManager(),
                                    "tag.box_changelog");
                        }
                        break;
                }
                // Only the notification and passcode cases build an intent; the other two act
                // directly and leave it null.
                if (intent != null) {
                    activity.startActivity(intent);
                }

            }
            break;

            default: {
                PreferenceActivity activity = host;
                // With a null default, a result without a key is ignored and the saved state is
                // not touched.
                String prefKey = bundle.getString("ed.f_pref.pref_key", null);
                if (prefKey != null) {
                    ResultCodeViewModel viewModel = activity.preferenceViewModel;
                    switch (prefKey) {

                        // Code 40 outranks 47, and 47 outranks 45. For example, locale then theme
                        // stays 40, theme then currency stays 47, and currency alone gives 45. A
                        // theme change counts only when themes are supported.
                        case "key_theme": {
                            if (App.themeSupported) {
                                if (viewModel.resultCode != 40) {
                                    viewModel.resultCode = 47;
                                }
                            }
                        }
                        break;

                        case "key_locale": {
                            // Locale always sets 40, overriding any earlier code.
                            viewModel.resultCode = 40;
                            if (viewModel.dataManager != null) {
                                // Query 16 runs only while a dataManager is attached.
                                viewModel.dataManager.sendEvent(16);
                            }
                        }
                        break;

                        case "key_currency_sign":
                        case "key_currency_position":
                        case "key_decimal_place": {
                            int code = viewModel.resultCode;
                            if (code != 40
                                    && code != 47) {
                                viewModel.resultCode = 45;
                            }
                            if (viewModel.dataManager != null) {
                                viewModel.dataManager.sendEvent(16);
                            }
                        }
                        break;
                    }
                    // Written for every non-null key, including keys that none of the cases match.
                    viewModel.savedState.set("res_cod", viewModel.resultCode);
                }
            }
            break;
        }
    }

}
