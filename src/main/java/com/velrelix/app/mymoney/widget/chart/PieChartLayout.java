package com.velrelix.app.mymoney.widget.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import chart.PieChartView;

/**
 * The analysis overview pie chart. Its legend is shown as label rows in two columns of the item
 * layout, which the holder hands over.
 */
public class PieChartLayout extends PieChartView {

	public LinearLayout leftLabels;
	public LinearLayout rightLabels;

	public PieChartLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
