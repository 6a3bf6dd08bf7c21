package com.velrelix.app.mymoney.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import chart.BarChartView;

/**
 * The account analysis bar chart; the adapter sets it up.
 */
public class BarChartLayout extends BarChartView {

	public BarChartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
