package app.ui.list;

import android.view.View;

import com.velrelix.app.mymoney.widget.chart.BarChartLayout;

import app.ui.base.RecyclerHolder;

/**
 * The constructor leaves chart null, so it must be assigned before use.
 */
public final class BarChartHolder extends RecyclerHolder
{
	public BarChartLayout chart;
	public BarChartHolder(View view)
	{
		super(view);
	}
}
