/*
 * Handles activity and dialog results for an IntroActivity: notification permission choices, a
 * migration from another app, and the message boxes that end the intro. kind 0 expects an
 * ActivityResult from the migration activity, and every other kind expects a Boolean grant result.
 * Message box types tie the branches together. Type 4 finishes the intro on its positive button.
 * Type 5 launches the migration on positive and finishes the intro on negative.
 */
package app.callback;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;
import app.ui.list.BundleUtils;
import app.viewmodel.IntroViewModel;

import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.IntroActivity;

public final class IntroListener
		implements ActivityResultCallback, FragmentResultListener {

	public final int kind;
	public final IntroActivity activity;

	public IntroListener(IntroActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onActivityResult(Object value) {

		switch (kind) {
			default: {
				Boolean granted = (Boolean) value;
				IntroViewModel viewModel = activity.viewModel;

				// Without a view model the result is dropped and the warning state stays as it
				// was.
				if (viewModel == null) return;

				if (granted)
					viewModel.setNotificationWarning(false);
				else
					viewModel.setNotificationWarning(true);

				break;
			}
			case 0: {
				ActivityResult activityResult = (ActivityResult) value;

				// Result code 23 ends the intro at once. Any other code, including a cancel, shows
				// a type-4 message box whose positive press finishes the intro in
				// onFragmentResult.
				if (activityResult.getResultCode() == 23) {
					activity.finishIntro();
				}
				else {
					String header = activity.getString(R.string.pro_migration);
					String message = activity.getString(R.string.msg_intro_migration_help);

					DialogFragment fragment = MessageBoxDialog.newInstance(
							new MessageData(header,
									message,
									activity.getString(R.string.ok),
									4), null);
					FragmentManager manager = activity.getSupportFragmentManager();

					// The tag check keeps a second message box from stacking on one already shown.
					if (manager.findFragmentByTag("tag.box_msg") == null) {
						fragment.show(manager, "tag.box_msg");
					}
				}

			}
		}
	}

	@Override
	public void onFragmentResult(String requestKey, Bundle data) {

		switch (requestKey) {
			case "e.f_intro_notify.check_notify": {
				Boolean allow = data.getBoolean("ed.f_intro_notify.check_notify", false);

				if (allow) {
					// An already granted permission needs no request, so the warning is cleared
					// and nothing more happens.
					if (ContextCompat.checkSelfPermission(activity,
							Manifest.permission.POST_NOTIFICATIONS)
							== PackageManager.PERMISSION_GRANTED) {
						if (activity.viewModel != null)
							activity.viewModel.setNotificationWarning(false);
						return;
					}

					// Below TIRAMISU there is no POST_NOTIFICATIONS runtime request, so a missing
					// grant can only be reported as a warning. From TIRAMISU on, the system
					// permission prompt is launched instead.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
						// Show warning
						if (activity.viewModel != null)
							activity.viewModel.setNotificationWarning(true);
					}
					else {
						// start grant permission
						activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
					}
				}
				else {
					// disable notification warning
					if (activity.viewModel != null)
						activity.viewModel.setNotificationWarning(false);
				}

				break;
			}
			case "e.box_msg.press_pos": {
				MessageData messageData = (MessageData) BundleUtils.getParcelable(
						data, "ed.box_msg.data", MessageData.class);

				if (messageData != null) {
					if (messageData.type == 4) {
						activity.finishIntro();
					}
					else if (messageData.type == 5) {
						// Start the migration from the other app
						if (activity.migrationLauncher != null) {
							// The launcher null check skips the migration silently when no
							// launcher is set.
							Intent intent = new Intent("com.velrelix.app.mymoney.MIGRATION_CLIENT");
							intent.putExtra("key_internal_call", true);
							activity.migrationLauncher.launch(intent);
						}
					}
				}

				break;
			}
			case "e.box_msg.press_neg": {
				MessageData messageData = (MessageData) BundleUtils.getParcelable(
						data, "ed.box_msg.data", MessageData.class);

				if (messageData != null) {
					if (messageData.type == 5) {
						activity.finishIntro();
					}
				}

				break;
			}
			case "e.f_intro_notify.click_settings": {
				// need notification permission (show settings)
				Intent intent;

				// From Android O the app's own notification settings page is opened by package
				// extra. Older releases get the general app details page, addressed by a package
				// URI.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.putExtra(Settings.EXTRA_APP_PACKAGE, App.packageName);
				}
				else {
					intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Uri uri = Uri.fromParts("package", App.packageName, null);
					intent.setData(uri);
				}

				activity.startActivity(intent);

				break;
			}
		}
	}

}
