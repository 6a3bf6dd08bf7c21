/*
 * A calendar cell that inflates its own layout and exposes the date and value text views for
 * callers to fill; it keeps no other state.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velrelix.app.mymoney.pro.R;

public class CalendarCell extends LinearLayout {

	public final TextView dateText;
	public final TextView valueText;

	public CalendarCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_calendar_cell, this, true);
		dateText = findViewById(R.id.id_tv_cal_cel_date);
		valueText = findViewById(R.id.id_tv_cal_cel_value);
	}

}
