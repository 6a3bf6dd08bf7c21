package com.velrelix.app.mymoney.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import chart.PieChartView;

/**
 * The small ring chart in the category details header: one category's share against the rest.
 * It sets itself up here, since its adapter only gives it data.
 */
public class SingleChartLayout extends PieChartView {

	public SingleChartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDrawHoleEnabled(true);
		setHoleColor(Color.TRANSPARENT);
		setHoleRadius(60f);
		setDrawEntryLabels(false);
		setTouchEnabled(false);
		getDescription().enabled = false;
	}
}
