/*
 * Hosts the settings screen and reacts to changes in the default shared preferences while the
 * screen is visible. After the internal-call check it routes preference clicks and changes to two
 * PreferenceListener instances. It hands back presses, including the Up arrow, to
 * backPressedCallback. Each change reloads the app settings and reschedules the reminder. It then
 * applies the side effect the changed key needs: recreating for a theme change, toggling crash
 * reporting, or switching night mode.
 */
package com.velrelix.app.mymoney.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.SavedStateViewModelFactory;

import app.callback.PreferenceListener;
import app.callback.ThemedActivity;
import app.core.AppSettings;
import app.core.NotificationUtils;
import app.ui.list.BundleUtils;
import app.viewmodel.ResultCodeViewModel;

import com.google.android.material.appbar.MaterialToolbar;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import fragment.BackCallback;

import androidx.preference.PreferenceManager;

import androidx.lifecycle.ViewModelProvider;

public class PreferenceActivity extends ThemedActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public ResultCodeViewModel preferenceViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained before the internal-call check, so the view model is created even when the
        // activity then finishes.
        this.preferenceViewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(getApplication(), this)).get(ResultCodeViewModel.class);

        Intent intent = getIntent();
        if (!BundleUtils.isInternalCall(intent)) {
            finish();
            return;
        }
        getSupportFragmentManager().setFragmentResultListener("e.f_pref.click_pref", this, new PreferenceListener(this, 0));
        getSupportFragmentManager().setFragmentResultListener("e.f_pref.change_pref", this, new PreferenceListener(this, 1));
        // backPressedCallback comes from a field initializer, so it already exists here even
        // though it is declared further down.
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);

        setContentView(R.layout.activity_preference);
        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar_preference));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean isPassRequired() {
        return false;
    }

    @Override
    public final void initLayout() {
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Reloading and rescheduling run for every key, before the key-specific branches that read
        // the reloaded AppSettings values.
        App.settings.loadPreferences();
        NotificationUtils.scheduleReminder(getApplicationContext());
        // A theme change takes effect by recreating the activity, and only while
        // App.themeSupported is set.
        if (key.equalsIgnoreCase("key_theme") && App.themeSupported) {
            recreate();
        }
        if (key.equalsIgnoreCase("key_crash_report")) {
            boolean crashReport = AppSettings.crashReport;
            App.setCrashlyticsEnabled(crashReport);
            // A toast confirms only the switch to off; turning crash reporting on is silent.
            if (!crashReport) {
                Toast.makeText(this, R.string.msg_crash_reporting_turned_off, Toast.LENGTH_SHORT).show();
            }
        }
        if (key.equalsIgnoreCase("key_ui_mode")) {
            App.setNightMode(AppSettings.uiMode);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so changes made while the screen is stopped
        // are not handled here.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onStop() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onStop();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up goes through the back dispatcher, so backPressedCallback handles it the same way as
        // the Back key.
        getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final BackCallback backPressedCallback = new BackCallback(6, this, true);

    @Override
    public final int getThemeResId() {
        return AppSettings.preferenceThemeRes;
    }
}
