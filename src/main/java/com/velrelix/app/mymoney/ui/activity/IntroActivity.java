/*
 * Runs the three-page first-launch flow: currency, then notification reminder, then privacy
 * policy, with each page shown as a tagged fragment. IntroViewModel holds the selected page tag
 * and the user's choices, so the button bar can be rebuilt from it after recreation. Next advances
 * by checking which page fragments already exist, and Prev pops the fragment back stack. Results
 * from dialogs and from the notification page all go to one IntroListener. On the last page,
 * finishIntro writes the choices to preferences and hands over to MainActivity, unless a migration
 * prompt is shown first.
 */
package com.velrelix.app.mymoney.ui.activity;

import androidx.activity.result.contract.ActivityResultContracts;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.SavedStateViewModelFactory;

import androidx.core.content.ContextCompat;

import app.callback.IntroListener;
import app.callback.ThemedActivity;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import app.core.AppColors;
import app.core.AppSettings;
import app.core.NotificationUtils;

import androidx.activity.result.ActivityResultLauncher;

import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;

import fragment.BackCallback;
import androidx.fragment.app.DialogFragment;

import androidx.preference.PreferenceManager;

import app.ui.CurrencyIntroFragment;
import app.ui.NotificationIntroFragment;
import app.ui.PolicyIntroFragment;
import app.ui.UiActionRouter;

import app.ui.list.BundleUtils;

import app.viewmodel.IntroViewModel;

import androidx.lifecycle.ViewModelProvider;

public class IntroActivity extends ThemedActivity implements View.OnClickListener {

	public ActivityResultLauncher migrationLauncher;
	public ActivityResultLauncher permissionLauncher;
	public IntroViewModel viewModel;
	public MaterialButton prevButton;
	public MaterialButton nextButton;
	public TextView policyText;
	public View dividerView;
	public UiActionRouter fragments;

	/**
	 * Receives the four fragment-result keys registered in onCreate: the two message box buttons
	 * and the notification page's check and settings events.
	 */
	public final IntroListener eventListener = new IntroListener(this, 2);
	public final BackCallback backCallback = new BackCallback(4, this, true);

	@Override
	public final int getThemeResId() {
		return AppSettings.mainThemeRes;
	}

	/**
	 * Called from the last Next press when no migration prompt is shown. It stores the choices,
	 * resets the first-launch flags, schedules the reminder and refreshes widgets, then replaces
	 * this activity with MainActivity.
	 */
	public final void finishIntro() {
		Context applicationContext = getApplicationContext();
		// Store the choices made during the intro in the default preferences
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
		sharedPreferences.edit().putString("key_currency_sign", viewModel.currencySign).apply();
		sharedPreferences.edit().putBoolean("key_reminder_on", viewModel.reminderOn).apply();
		sharedPreferences.edit().putBoolean("key_crash_report", viewModel.crashReportOn).apply();
		// The reload runs after the three writes above; if it were moved earlier, it would run
		// before the intro choices are stored.
		App.settings.loadPreferences();
		App.settings.preferences.edit().putBoolean("key_first_time_launch", false).apply();
		App.settings.preferences.edit().putBoolean("key_ftl_20", false).apply();
		// False here is what makes MainActivity.showQuickGuide open the guide, because that method
		// treats a missing key as true.
		App.settings.preferences.edit().putBoolean("key_qguide_visited", false).apply();
		// This is the same string MainActivity.showChangelog compares against, so the changelog
		// dialog is not opened right after the intro.
		App.settings.preferences.edit().putString("key_changelog_shown", "5.3-pro").apply();
		// Crash reporting is only switched on here, never off; a false choice leaves the current
		// setting as it is.
		if (viewModel.crashReportOn) {
			App.setCrashlyticsEnabled(true);
		}
		NotificationUtils.scheduleReminder(applicationContext);
		AppColors.updateWidgets(applicationContext, null);
		Intent intent = new Intent(this, MainActivity.class);
		// MainActivity finishes at once unless BundleUtils.isInternalCall accepts its intent, and
		// this extra is set on each intent the shown code starts.
		intent.putExtra("key_internal_call", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Used for every page except the policy page, which is the only page that shows the agreement
	 * text and its divider.
	 */
	public final void hidePolicyViews() {
		policyText.setVisibility(View.GONE);
		dividerView.setVisibility(View.GONE);
	}

	@Override
	public final boolean isPassRequired() {
		return false;
	}

	@Override
	public final void initLayout() {
		// The Activity Result API requires launchers to be registered before the activity is
		// started. Both callbacks are IntroListener instances, told apart by their second
		// argument.
		ActivityResultContracts.StartActivityForResult migrationContract = new ActivityResultContracts.StartActivityForResult();
		migrationLauncher = registerForActivityResult(migrationContract, new IntroListener(this, 0));
		ActivityResultContracts.RequestPermission permissionContract = new ActivityResultContracts.RequestPermission();
		permissionLauncher = registerForActivityResult(permissionContract, new IntroListener(this, 1));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Refuses launches that are not marked as internal. Returning here leaves viewModel null,
		// which is why onResume checks for null.
		if (!BundleUtils.isInternalCall(getIntent())) {
			finish();
			return;
		}
		SavedStateViewModelFactory factory = new SavedStateViewModelFactory(getApplication(), this);
		viewModel = new ViewModelProvider(this, factory).get(IntroViewModel.class);
		// Currency lists are seeded only on first creation; after a configuration change the
		// provider returns the same view model instance with the lists already set.
		if (savedInstanceState == null) {
			String[] labels = getResources().getStringArray(R.array.entries_currency_sign);
			String[] values = getResources().getStringArray(R.array.entry_values_currency_sign);
			viewModel.setCurrencies(labels, values, false);
		}
		fragments = new UiActionRouter(9, getSupportFragmentManager());
		getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_pos", this, eventListener);
		getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_neg", this, eventListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_intro_notify.check_notify", this, eventListener);
		getSupportFragmentManager().setFragmentResultListener("e.f_intro_notify.click_settings", this, eventListener);
		getOnBackPressedDispatcher().addCallback(this, backCallback);
		setContentView(R.layout.activity_intro);
		prevButton = (MaterialButton) findViewById(R.id.btn_prev);
		nextButton = (MaterialButton) findViewById(R.id.btn_next);
		policyText = (TextView) findViewById(R.id.tv_policy_agreement);
		// Makes the links inside the policy agreement text clickable.
		policyText.setMovementMethod(LinkMovementMethod.getInstance());
		dividerView = findViewById(R.id.divider_policy);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// The currency page is added only on first creation; after recreation the fragment manager
		// restores the pages that were shown.
		if (savedInstanceState == null) {
			fragments.showIntroFragment(new CurrencyIntroFragment(), "tag.f_intro_currency", false);
			viewModel.setSelectedTag("tag.f_intro_currency");
		}
		// The button bar is rebuilt from the saved tag because the buttons are not part of the
		// restored fragments. The policy page shows Start and the agreement, the notification page
		// enables Prev, and the currency page (the default case) hides Prev.
		String tag = viewModel.selectedTag;
		switch (tag) {
			case "tag.f_intro_policy":
				nextButton.setText(getString(R.string.start));
				prevButton.setVisibility(View.VISIBLE);
				prevButton.setEnabled(true);
				policyText.setVisibility(View.VISIBLE);
				dividerView.setVisibility(View.VISIBLE);
				break;
			case "tag.f_intro_notify":
				nextButton.setText(getString(R.string.next));
				prevButton.setVisibility(View.VISIBLE);
				prevButton.setEnabled(true);
				hidePolicyViews();
				break;
			default:
				nextButton.setText(getString(R.string.next));
				prevButton.setVisibility(View.INVISIBLE);
				prevButton.setEnabled(false);
				hidePolicyViews();
				break;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (viewModel != null) {
			// Re-checked on every resume so the warning clears once the user grants
			// POST_NOTIFICATIONS in system settings and comes back. The warning is only raised
			// while the reminder is switched on.
			boolean showWarning = viewModel.reminderOn && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED;
			viewModel.setNotificationWarning(showWarning);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_prev) {
			// The back-stack size decides which page becomes current. Example: on the policy page
			// with 2 entries, one pop leaves the notification page, so its tag is selected. With 1
			// entry the pop returns to the currency page and Prev is hidden. With 0 entries
			// nothing changes.
			int count = getSupportFragmentManager().getBackStackEntryCount();
			if (count > 0) {
				// Pop the topmost back stack entry
				getSupportFragmentManager().popBackStack();
			}
			if (count > 1) {
				viewModel.setSelectedTag("tag.f_intro_notify");
			} else {
				if (count > 0) {
					viewModel.setSelectedTag("tag.f_intro_currency");
					prevButton.setVisibility(View.INVISIBLE);
					prevButton.setEnabled(false);
				} else {
					return;
				}
			}
			// Both remaining pages show Next and hide the policy views.
			nextButton.setText(getString(R.string.next));
			hidePolicyViews();
		} else if (id == R.id.btn_next) {
			// The next page is chosen by which page fragments already exist, not by the selected
			// tag. With no notification page yet, that page comes next; then the policy page; only
			// when both exist does Next finish.
			if (fragments.findFragment("tag.f_intro_notify") == null) {
				viewModel.setSelectedTag("tag.f_intro_notify");
				nextButton.setText(getString(R.string.next));
				prevButton.setVisibility(View.VISIBLE);
				prevButton.setEnabled(true);
				hidePolicyViews();
				fragments.showIntroFragment(new NotificationIntroFragment(), "tag.f_intro_notify", true);
			} else {
				if (fragments.findFragment("tag.f_intro_policy") == null) {
					viewModel.setSelectedTag("tag.f_intro_policy");
					nextButton.setText(getString(R.string.start));
					prevButton.setVisibility(View.VISIBLE);
					prevButton.setEnabled(true);
					policyText.setVisibility(View.VISIBLE);
					dividerView.setVisibility(View.VISIBLE);
					fragments.showIntroFragment(new PolicyIntroFragment(), "tag.f_intro_policy", true);
				} else {
					// Offer a migration when the free edition is installed next to the pro one
					if (App.packageName.endsWith(".pro")
							&& getPackageManager().getLaunchIntentForPackage("com.velrelix.app.mymoney.free") != null) {
						// The dialog's Yes and No come back as box_msg fragment results, which
						// eventListener handles.
						String title = getString(R.string.pro_migration);
						String msg = getString(R.string.msg_confirm_intro_migration);
						String pos = getString(R.string.yes);
						String neg = getString(R.string.no);
						MessageData data = new MessageData(title, msg, pos, neg, 5);
						DialogFragment dialog = MessageBoxDialog.newInstance(data, null);
						// Avoids showing a second copy when a message box with this tag is already
						// on screen, for example after a fast double tap.
						if (getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
							dialog.show(getSupportFragmentManager(), "tag.box_msg");
						}
					} else {
						finishIntro();
					}
				}
			}
		}
	}
}
