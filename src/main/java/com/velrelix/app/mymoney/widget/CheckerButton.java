/*
 * A checkable button that shows its checked state through its text colour and a tick icon.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.pro.R;

import app.core.AppColors;

public final class CheckerButton extends MaterialButton {

	public CheckerButton(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.buttonStyleRadioGroup);
		setFreezesText(true);
		setCheckable(true);
	}

	/**
	 * Colour and icon change only when the state actually flips, and before the base class stores
	 * the new state; an icon resource of 0 clears the tick.
	 */
	@Override
	public void setChecked(boolean checked) {
		// noinspection ResourceType
		if (isChecked() != checked) {
			setTextColor(checked ? AppColors.checked : AppColors.unchecked);
			setIconResource(checked ? R.drawable.ic_ok : 0);
		}
		super.setChecked(checked);
	}

}
