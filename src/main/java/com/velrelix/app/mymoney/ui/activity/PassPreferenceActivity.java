/*
 * Hosts the passcode settings screen, which is itself gated by the passcode check because
 * isPassRequired returns true. The dialog positive press and the set, remove and change clicks all
 * go to one shared PassPreferenceListener. Results of the launched activity go to a second
 * instance registered in initLayout, and the Up arrow just finishes.
 */
package com.velrelix.app.mymoney.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import app.callback.PassPreferenceListener;
import app.callback.ThemedActivity;
import app.core.AppSettings;
import app.ui.list.BundleUtils;

import com.google.android.material.appbar.MaterialToolbar;
import com.velrelix.app.mymoney.pro.R;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

public class PassPreferenceActivity extends ThemedActivity {

    public final PassPreferenceListener prefListener = new PassPreferenceListener(this);
    /**
     * Registered in initLayout, which has to run before the activity is started for the launcher
     * to be usable.
     */
    public ActivityResultLauncher passSetLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!BundleUtils.isInternalCall(intent)) {
            finish();
            return;
        }
        getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_pos", this, this.prefListener);
        getSupportFragmentManager().setFragmentResultListener("e.f_pass_pref.click_set", this, this.prefListener);
        getSupportFragmentManager().setFragmentResultListener("e.f_pass_pref.click_remove", this, this.prefListener);
        getSupportFragmentManager().setFragmentResultListener("e.f_pass_pref.click_change", this, this.prefListener);

        setContentView(R.layout.activity_pass_preference);
        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar_pass_preference));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Finishing directly means Up never goes through the back dispatcher here, unlike in
        // PreferenceActivity and ResetActivity.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    public final int getThemeResId() {
        return AppSettings.preferenceThemeRes;
    }

    @Override
    public final boolean isPassRequired() {
        return true;
    }

    @Override
    public final void initLayout() {
        this.passSetLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PassPreferenceListener(this));
    }
}
