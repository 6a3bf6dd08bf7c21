/*
 * Handles the passcode settings screen: fragment results from its preference clicks and message
 * box, and the result of the passcode entry screen. Setting a passcode goes through a caution box
 * of type 55. Its positive button, like the change action, launches the entry screen in mode 2
 * through the activity's launcher. A result of 48 that carries a new passcode stores it, turns the
 * lock on and recreates the screen; 49 only reports that nothing was saved.
 */
package app.callback;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;

import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;
import app.ui.list.BundleUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.PassActivity;
import com.velrelix.app.mymoney.ui.activity.PassPreferenceActivity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentResultListener;

public final class PassPreferenceListener implements FragmentResultListener,
        ActivityResultCallback {

    public final PassPreferenceActivity activity;

    public PassPreferenceListener(PassPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle bundle) {

        // The request key picks the action; unknown keys are ignored.
        switch (requestKey) {

            case "e.f_pass_pref.click_set":
                DialogFragment fragment = MessageBoxDialog.newInstance(
                        new MessageData(activity.getString(R.string.caution),
                        activity.getString(R.string.msg_passcode_lock_caution),
                        activity.getString(R.string.set_passcode),
                        activity.getString(R.string.cancel),
                        55), null);
                // Shown only if no box with this tag exists, so repeated taps do not stack
                // dialogs.
                if (activity.getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
                    fragment.show(activity.getSupportFragmentManager(),
                            "tag.box_msg");
                }
                break;

            case "e.f_pass_pref.click_change":
                // Change is offered only while the lock flag is on; otherwise the click does
                // nothing.
                if (App.settings.preferences.getBoolean("key_pin_lock", false)) {
                    Intent intent = new Intent(activity, PassActivity.class);
                    intent.putExtra("key_pm", 2);
                    ActivityResultLauncher launcher = activity.passSetLauncher;
                    // Without a registered launcher nothing is started.
                    if (launcher != null) {
                        intent.putExtra("key_internal_call", true);
                        launcher.launch(intent);
                    }
                }
                break;

            case "e.f_pass_pref.click_remove":
                // Putting null removes the saved passcode entry from the preferences.
                App.settings.preferences.edit()
                        .putString("key_saved_pin", null)
                        .apply();
                Toast.makeText(activity, R.string.passcode_removed, Toast.LENGTH_SHORT).show();
                break;

            case "e.box_msg.press_pos": {
                MessageData data = BundleUtils.getParcelable(bundle, "ed.box_msg.data",
                        MessageData.class);
                // Only the caution box's positive press (type 55) continues to passcode entry;
                // other boxes that report under this key are ignored.
                if (data != null && data.type == 55) {
                    Intent intent = new Intent(activity, PassActivity.class);
                    intent.putExtra("key_pm", 2);
                    ActivityResultLauncher launcher = activity.passSetLauncher;
                    if (launcher != null) {
                        intent.putExtra("key_internal_call", true);
                        launcher.launch(intent);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onActivityResult(Object result) {
        final ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == 48) {

            Intent intent = activityResult.getData();
            if (intent != null) {
                // The new passcode arrives in the key_np extra; a missing extra leaves the
                // settings untouched and shows no message.
                String passcode = intent
                        .getStringExtra("key_np");
                if (passcode != null) {
                    // save the passcode and enable it
                    final SharedPreferences preferences =
                            App.settings.preferences;
                    preferences.edit().putString("key_saved_pin", passcode).apply();
                    preferences.edit().putBoolean("key_pin_lock", true).apply();
                    Toast.makeText(activity, R.string.passcode_set_successful,
                            Toast.LENGTH_SHORT).show();
                    // Recreating rebuilds the screen after the stored values change.
                    activity.recreate();
                }
            }
        } else if (activityResult.getResultCode() == 49) {
            Toast.makeText(activity, R.string.passcode_not_saved, Toast.LENGTH_SHORT).show();
        }
    }

}
