/*
 * Holder that only carries a flow chart; chart stays null until the creating code assigns it.
 */
package app.ui.list;

import android.view.View;

import com.velrelix.app.mymoney.widget.chart.FlowChartLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FlowChartHolder extends RecyclerView.ViewHolder
{
	public FlowChartLayout chart;
	public FlowChartHolder(View view)
	{
		super(view);
	}
}
