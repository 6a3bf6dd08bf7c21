/*
 * Builds a week row of calendar cells whose shape comes from the headType XML attribute: 0
 * inflates only top cells, 1 a weekday header over bottom cells, and 2 top cells, the header, then
 * bottom cells. Only the views in the chosen layout are looked up, so fields of the other kind
 * stay null and callers must check headType before using them. When there is a header, the weekday
 * labels are filled once at construction from the current locale's week.
 */
package com.velrelix.app.mymoney.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrelix.app.mymoney.pro.R;

import app.core.AppSettings;
import app.core.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Row of seven calendar cells, optionally with a header of weekday labels.
 */
public class CalendarRow extends ConstraintLayout {

	/**
	 * Set for head types 1 and 2 only; null in the no-header layout.
	 */
	public CalendarCell bottomCell0;
	public CalendarCell bottomCell1;
	public CalendarCell bottomCell2;
	public CalendarCell bottomCell3;
	public CalendarCell bottomCell4;
	public CalendarCell bottomCell5;
	public CalendarCell bottomCell6;

	/**
	 * Set for head types 0 and 2 only; null in the top-header layout.
	 */
	public CalendarCell topCell0;
	public CalendarCell topCell1;
	public CalendarCell topCell2;
	public CalendarCell topCell3;
	public CalendarCell topCell4;
	public CalendarCell topCell5;
	public CalendarCell topCell6;

	/**
	 * Header and weekday labels, set for head types 1 and 2 and null for type 0.
	 */
	public TextView headerText;
	public TextView weekLabel0;
	public TextView weekLabel1;
	public TextView weekLabel2;
	public TextView weekLabel3;
	public TextView weekLabel4;
	public TextView weekLabel5;
	public TextView weekLabel6;

	/**
	 * Fixed at construction; a value other than 0, 1 or 2 matches no case, so nothing is inflated
	 * and every view field stays null.
	 */
	public final int headType;

	public static final int defaultHeadType = 0;


	public CalendarRow(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CalendarRow, 0, 0);
		int type;
		// A failed read falls back to 0, the no-header layout, just as a missing attribute does.
		try {
			type = attributes.getInteger(R.styleable.CalendarRow_headType, defaultHeadType);
		} catch (Exception e) {
			e.printStackTrace();
			type = 0;
		}
		// Recycled before the switch, once the integer has been copied out.
		attributes.recycle();
		headType = type;
		switch (headType) {
			case 0: // no header
				LayoutInflater.from(context).inflate(R.layout.widget_calendar_row_no_head_n, this, true);
				topCell0 = findViewById(R.id.cell_top_0);
				topCell1 = findViewById(R.id.cell_top_1);
				topCell2 = findViewById(R.id.cell_top_2);
				topCell3 = findViewById(R.id.cell_top_3);
				topCell4 = findViewById(R.id.cell_top_4);
				topCell5 = findViewById(R.id.cell_top_5);
				topCell6 = findViewById(R.id.cell_top_6);
				break;
			case 1: // header on top
				LayoutInflater.from(context).inflate(R.layout.widget_calendar_row_top_head_n, this, true);
				bottomCell0 = findViewById(R.id.cell_bottom_0);
				bottomCell1 = findViewById(R.id.cell_bottom_1);
				bottomCell2 = findViewById(R.id.cell_bottom_2);
				bottomCell3 = findViewById(R.id.cell_bottom_3);
				bottomCell4 = findViewById(R.id.cell_bottom_4);
				bottomCell5 = findViewById(R.id.cell_bottom_5);
				bottomCell6 = findViewById(R.id.cell_bottom_6);
				headerText = findViewById(R.id.tv_header);
				weekLabel0 = findViewById(R.id.tv_label_0);
				weekLabel1 = findViewById(R.id.tv_label_1);
				weekLabel2 = findViewById(R.id.tv_label_2);
				weekLabel3 = findViewById(R.id.tv_label_3);
				weekLabel4 = findViewById(R.id.tv_label_4);
				weekLabel5 = findViewById(R.id.tv_label_5);
				weekLabel6 = findViewById(R.id.tv_label_6);
				fillWeekdayLabels();
				break;
			case 2: // header in the middle
				LayoutInflater.from(context).inflate(R.layout.widget_calendar_row_mid_head_n, this, true);
				topCell0 = findViewById(R.id.cell_top_0);
				topCell1 = findViewById(R.id.cell_top_1);
				topCell2 = findViewById(R.id.cell_top_2);
				topCell3 = findViewById(R.id.cell_top_3);
				topCell4 = findViewById(R.id.cell_top_4);
				topCell5 = findViewById(R.id.cell_top_5);
				topCell6 = findViewById(R.id.cell_top_6);
				bottomCell0 = findViewById(R.id.cell_bottom_0);
				bottomCell1 = findViewById(R.id.cell_bottom_1);
				bottomCell2 = findViewById(R.id.cell_bottom_2);
				bottomCell3 = findViewById(R.id.cell_bottom_3);
				bottomCell4 = findViewById(R.id.cell_bottom_4);
				bottomCell5 = findViewById(R.id.cell_bottom_5);
				bottomCell6 = findViewById(R.id.cell_bottom_6);

				headerText = findViewById(R.id.tv_header);
				weekLabel0 = findViewById(R.id.tv_label_0);
				weekLabel1 = findViewById(R.id.tv_label_1);
				weekLabel2 = findViewById(R.id.tv_label_2);
				weekLabel3 = findViewById(R.id.tv_label_3);
				weekLabel4 = findViewById(R.id.tv_label_4);
				weekLabel5 = findViewById(R.id.tv_label_5);
				weekLabel6 = findViewById(R.id.tv_label_6);
				fillWeekdayLabels();
				break;
		}
	}

	/**
	 * Writes short weekday names into the seven labels, starting at the locale's first day of the
	 * week, e.g. a Monday-first locale gives Mon through Sun in labels 0 to 6. It is public and
	 * can run again; in the no-header layout every label is null, so it sets nothing.
	 */
	public final void fillWeekdayLabels() {
		final Calendar calendar = Calendar.getInstance(AppSettings.locale);
		calendar.setTimeInMillis(new Date().getTime());
		// Moves today back or forward to the first day of its week; the loop then walks forward
		// one day at a time.
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
		int index = 0;
		// Stops as soon as a day falls in the next week, normally after seven passes.
		while (weekOfYear == calendar.get(Calendar.WEEK_OF_YEAR)) {
			final String day = DateUtils.format(calendar.getTimeInMillis(), "E", AppSettings.locale);
			TextView label = null;
			// An index past 6 leaves label null, and the check below skips it.
			switch (index++) {
				case 0:
					label = weekLabel0;
					break;
				case 1:
					label = weekLabel1;
					break;
				case 2:
					label = weekLabel2;
					break;
				case 3:
					label = weekLabel3;
					break;
				case 4:
					label = weekLabel4;
					break;
				case 5:
					label = weekLabel5;
					break;
				case 6:
					label = weekLabel6;
					break;
			}
			if (label != null) {
				label.setText(day);
			}
			calendar.add(Calendar.DATE, 1);
		}
	}


}
