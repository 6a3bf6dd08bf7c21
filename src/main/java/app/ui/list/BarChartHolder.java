/*
 * Holder that only carries a bar chart; chart stays null until the creating code assigns it.
 */
package app.ui.list;

import android.view.View;

import com.velrelix.app.mymoney.widget.chart.BarChartLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BarChartHolder extends RecyclerView.ViewHolder
{
	public BarChartLayout chart;
	public BarChartHolder(View view)
	{
		super(view);
	}
}
