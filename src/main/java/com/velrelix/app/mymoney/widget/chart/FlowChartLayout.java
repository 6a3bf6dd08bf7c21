package com.velrelix.app.mymoney.widget.chart;

import android.content.Context;
import android.util.AttributeSet;

import chart.LineChartView;

/**
 * The analysis flow line chart; the adapter sets it up.
 */
public class FlowChartLayout extends LineChartView {

	public FlowChartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
