/*
 * Collects a four-digit passcode one digit at a time and shows progress as four dots. The "key_pm"
 * extra picks the mode: 1 checks against the stored "key_saved_pin" preference, and 2, the
 * default, sets a passcode. Digits arrive as fragment results under "e.f_pass_key.click_key" and
 * go to a ChangeListener. The action button deletes the last digit or, on an empty entry, exits
 * with the mode's result code. Mode, typed text and two other fields go into the saved state and
 * are read back on recreation, and updatePinDots redraws from enteredPin.
 */
package com.velrelix.app.mymoney.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.ActionListener;
import app.callback.AnimationListener;
import app.callback.ThemedActivity;
import app.core.AppSettings;
import app.ui.list.BundleUtils;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.application.App;
import com.velrelix.app.mymoney.pro.R;

import app.listener.ChangeListener;

public class PassActivity extends ThemedActivity implements View.OnClickListener {
    /**
     * Starts empty on a fresh start and is carried across recreation under "fP".
     */
    public String firstPin;
    public boolean finishedTyping;
    /**
     * Read from preferences on every onCreate rather than from saved state. A null here makes mode
     * 1 end at once with result 52.
     */
    public String savedPin;
    public int passMode;
    public String enteredPin;
    public ImageView pinDot1;
    public ImageView pinDot2;
    public ImageView pinDot3;
    public ImageView pinDot4;
    public MaterialButton actionButton;
    public TextView titleView;
    public final ActionListener actionListener = new ActionListener(this, 2);

    /**
     * Shakes the title sideways: CycleInterpolator(2) turns the 10-pixel offset into two
     * back-and-forth swings over 400 ms, ending where it started.
     */
    public final void shakeTitle() {
        this.titleView
                .animate()
                .setDuration(400L)
                .translationXBy(10.0f)
                .setInterpolator(new CycleInterpolator(2.0f))
                .setListener(new AnimationListener(this, 2))
                .start();
    }

    /**
     * Fills dot i when enteredPin has at least i characters; for example, "12" fills the first two
     * dots and blanks the rest. The button reads Exit only on an empty entry, which is exactly
     * when onClick leaves instead of deleting.
     */
    public final void updatePinDots() {
        this.pinDot1.setImageResource(this.enteredPin.length() >= 1 ? R.drawable.ic_dot : R.drawable.ic_dot_blank);
        this.pinDot2.setImageResource(this.enteredPin.length() >= 2 ? R.drawable.ic_dot : R.drawable.ic_dot_blank);
        this.pinDot3.setImageResource(this.enteredPin.length() >= 3 ? R.drawable.ic_dot : R.drawable.ic_dot_blank);
        this.pinDot4.setImageResource(this.enteredPin.length() >= 4 ? R.drawable.ic_dot : R.drawable.ic_dot_blank);
        this.actionButton.setText(this.enteredPin.length() == 0 ? R.string.exit : R.string.delete);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_action) {
            if (this.enteredPin.length() > 0) {
                String pin = this.enteredPin;
                // Drops only the last character, so "123" becomes "12".
                this.enteredPin = pin.substring(0, pin.length() - 1);
                updatePinDots();
            } else {
                // Leaving on an empty entry reports 49 in mode 2 and 51 in any other mode.
                setResult(this.passMode == 2 ? 49 : 51, null);
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!BundleUtils.isInternalCall(intent)) {
            finish();
            return;
        }
        this.savedPin = App.settings.preferences.getString("key_saved_pin", null);
        if (savedInstanceState == null) {
            // The mode defaults to 2 when the extra is absent.
            this.passMode = getIntent().getIntExtra("key_pm", 2);
            this.finishedTyping = false;
            this.enteredPin = "";
            this.firstPin = "";
        } else {
            this.passMode = savedInstanceState.getInt("pM");
            this.finishedTyping = savedInstanceState.getBoolean("pEOT");
            this.enteredPin = savedInstanceState.getString("tP");
            this.firstPin = savedInstanceState.getString("fP");
        }
        // A check in mode 1 with nothing stored cannot succeed, so it ends with 52 before any
        // layout is built.
        if (this.passMode == 1 && this.savedPin == null) {
            setResult(52, null);
            finish();
            return;
        }
        // Presets the result, so closing the screen any other way reports 51 in mode 1 and 49
        // otherwise.
        setResult(this.passMode == 1 ? 51 : 49);
        getSupportFragmentManager().setFragmentResultListener("e.f_pass_key.click_key", this, new ChangeListener(18, this));
        setContentView(R.layout.activity_pass);
        this.pinDot1 = (ImageView) findViewById(R.id.iv_pin_1);
        this.pinDot2 = (ImageView) findViewById(R.id.iv_pin_2);
        this.pinDot3 = (ImageView) findViewById(R.id.iv_pin_3);
        this.pinDot4 = (ImageView) findViewById(R.id.iv_pin_4);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        MaterialButton button = (MaterialButton) findViewById(R.id.btn_action);
        this.actionButton = button;
        button.setOnClickListener(this);
    }

    @Override
    public final void initLayout() {
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        updatePinDots();
        // The title is set only on a fresh start. Any mode other than 1 or 2 keeps the layout's
        // own title.
        if (savedInstanceState == null) {
            int mode = this.passMode;
            if (mode == 1) {
                this.titleView.setText(R.string.enter_passcode);
            } else if (mode == 2) {
                this.titleView.setText(R.string.set_a_4_digit_passcode);
            }
        }
    }

    @Override
    public final boolean isPassRequired() {
        return false;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("pM", this.passMode);
        outState.putBoolean("pEOT", this.finishedTyping);
        outState.putString("tP", this.enteredPin);
        outState.putString("fP", this.firstPin);
    }

    @Override
    public final int getThemeResId() {
        return AppSettings.mainThemeRes;
    }
}
