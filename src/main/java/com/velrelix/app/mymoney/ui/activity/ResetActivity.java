/*
 * Hosts the reset screen. After the internal-call check it wires the dialog positive press and the
 * reset preference click to one ActionListener. It observes the view model's actionLive and
 * stateLive through ResetListener instances, and sends back presses and Up to backPressedCallback.
 * showConfirmDialog puts up at most one caution box, tagged "tag.box_msg". A UiActionRouter over
 * the fragment manager is created in onCreate, and its target is cleared on destroy.
 */
package com.velrelix.app.mymoney.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.SavedStateViewModelFactory;

import app.callback.ActionListener;
import app.callback.ResetListener;
import app.core.AppSettings;
import app.dialog.MessageBoxDialog;
import app.dialog.MessageData;
import app.ui.list.BundleUtils;
import app.viewmodel.ResetViewModel;
import app.callback.ThemedActivity;

import com.google.android.material.appbar.MaterialToolbar;
import com.velrelix.app.mymoney.pro.R;

import data.NoteData;

import fragment.BackCallback;
import androidx.fragment.app.DialogFragment;

import app.ui.UiActionRouter;

import androidx.lifecycle.ViewModelProvider;

public class ResetActivity extends ThemedActivity {

    public String pendingTitle;
    public String pendingMessage;
    public UiActionRouter fragments;
    public ResetViewModel resetViewModel;
    public final ResetListener resetListener = new ResetListener(this, 0);
    public final BackCallback backPressedCallback = new BackCallback(7, this, true);
    public final ActionListener dialogListener = new ActionListener(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained through a saved-state factory before the internal-call check, so the view model
        // exists even when the activity then finishes.
        this.resetViewModel = (ResetViewModel) new ViewModelProvider(
                        this,
                        new SavedStateViewModelFactory(getApplication(), this))
                .get(ResetViewModel.class);

        Intent intent = getIntent();
        if (!BundleUtils.isInternalCall(intent)) {
            finish();
            return;
        }
        this.fragments = new UiActionRouter(9, getSupportFragmentManager());
        getSupportFragmentManager().setFragmentResultListener("e.box_msg.press_pos", this, this.dialogListener);
        getSupportFragmentManager().setFragmentResultListener("e.f_reset.click_pref", this, this.dialogListener);
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        setContentView(R.layout.activity_reset);
        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar_reset));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.resetViewModel.actionLive.observe(this, new ResetListener(this, 1));
        this.resetViewModel.stateLive.observe(this, new ResetListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        UiActionRouter fragments = this.fragments;
        if (fragments != null) {
            // Clearing target drops the router's reference when the activity goes away. The null
            // check covers an activity that finished before the router was created.
            fragments.target = null;
        }
        super.onDestroy();
    }

    @Override
    public final void initLayout() {
    }

    @Override
    public final boolean isPassRequired() {
        return false;
    }

    /**
     * The code goes into MessageData and the message into the NoteData extras, while the caution,
     * yes and cancel labels are fixed. No new dialog is shown while one tagged "tag.box_msg" is
     * already attached, so repeated requests do not stack boxes.
     */
    public final void showConfirmDialog(int code, String title, String message) {
        MessageData messageData = new MessageData(this.getString(R.string.caution), title, this.getString(R.string.yes), this.getString(R.string.cancel), code);
        NoteData extras = new NoteData();
        extras.value = message;
        DialogFragment dialog = MessageBoxDialog.newInstance(messageData, extras);
        if (getSupportFragmentManager().findFragmentByTag("tag.box_msg") == null) {
            dialog.show(getSupportFragmentManager(), "tag.box_msg");
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Routed through the back dispatcher, so Up and Back share backPressedCallback.
        getOnBackPressedDispatcher().onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final int getThemeResId() {
        return AppSettings.preferenceThemeRes;
    }
}
