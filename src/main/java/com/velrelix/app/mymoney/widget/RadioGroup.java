/*
 * Three buttons act as a single-choice group: the chosen one shows a check icon and accent text,
 * and the other two lose their icon and turn muted. Clicks and state restore both go through
 * selectButton, which stores the number and tells the callback. Only the selected number is saved,
 * so the owner must set the callback again after recreation.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.pro.R;

import app.core.AppColors;

import widget.RadioGroupState;
import app.widget.RadioSelectionCallback;

public class RadioGroup extends LinearLayout implements View.OnClickListener {
    public final MaterialButton button1;
    public final MaterialButton button2;
    public final MaterialButton button3;
    /**
     * Receives changeType with 1, 2 or 3; while null, selections still restyle the buttons.
     */
    public RadioSelectionCallback callback;
    /**
     * Stays 0 until a selection is made, and 0 marks no button as chosen.
     */
    public int selected;

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_radio_group, this, true);
        button1 = (MaterialButton) findViewById(R.id.btn_1);
        button2 = (MaterialButton) findViewById(R.id.btn_2);
        button3 = (MaterialButton) findViewById(R.id.btn_3);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
    }

    /**
     * Numbers outside 1 to 3 are stored but change no button and fire no callback. The callback
     * is told the number. It fires on every call, including re-selecting the same button.
     */
    public final void selectButton(int buttonNo) {
        this.selected = buttonNo;
        switch (buttonNo) {
            case 1:
                button1.setIconResource(R.drawable.ic_check);
                button1.setTextColor(AppColors.accent);
                // Icon resource 0 clears the icon.
                button2.setIconResource(0);
                button2.setTextColor(AppColors.muted);
                button3.setIconResource(0);
                button3.setTextColor(AppColors.muted);
                if (callback != null) {
                    callback.changeType(1);
                }
                break;
            case 2:
                button2.setIconResource(R.drawable.ic_check);
                button2.setTextColor(AppColors.accent);
                button1.setIconResource(0);
                button1.setTextColor(AppColors.muted);
                button3.setIconResource(0);
                button3.setTextColor(AppColors.muted);
                if (callback != null) {
                    callback.changeType(2);
                }
                break;
            case 3:
                button3.setIconResource(R.drawable.ic_check);
                button3.setTextColor(AppColors.accent);
                button2.setIconResource(0);
                button2.setTextColor(AppColors.muted);
                button1.setIconResource(0);
                button1.setTextColor(AppColors.muted);
                if (callback != null) {
                    callback.changeType(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final RadioGroupState savedState = new RadioGroupState(superState);
        savedState.selected = this.selected;
        return savedState;
    }

    /**
     * Replaces any earlier callback; passing null stops notifications.
     */
    public void setRadioGroupCallback(RadioSelectionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // A click from any view other than the three buttons leaves buttonNo at 0 and is ignored.
        int buttonNo = 0;
        if (v.getId() == R.id.btn_1) {
            buttonNo = 1;
        } else if (v.getId() == R.id.btn_2) {
            buttonNo = 2;
        } else if (v.getId() == R.id.btn_3) {
            buttonNo = 3;
        }
        if (buttonNo != 0) {
            selectButton(buttonNo);
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        final RadioGroupState savedState;
        // Any other Parcelable goes to the superclass and the selection stays as it was.
        if (state instanceof RadioGroupState) {
            savedState = (RadioGroupState) state;
            super.onRestoreInstanceState(savedState.getSuperState());
            int buttonNo = savedState.selected;
            this.selected = buttonNo;
            // Restoring replays the selection through selectButton, so a callback already set
            // hears the saved number as if it were clicked; a saved 0 styles nothing and fires
            // nothing.
            selectButton(buttonNo);
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
