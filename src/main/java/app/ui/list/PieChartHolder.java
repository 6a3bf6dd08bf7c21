/*
 * Holder that sets up its pie chart once, at creation. It links the chart to the two label
 * containers beside it, adds a marker, and fixes the hole, offsets, text colours and typeface, so
 * binding code only needs to supply data.
 */
package app.ui.list;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.widget.chart.PieChartLayout;

import app.chart.PieMarkerView;
import app.core.AppColors;
import app.font.FontLoader;
import androidx.recyclerview.widget.RecyclerView;

public final class PieChartHolder extends RecyclerView.ViewHolder
{
	public final PieChartLayout chart;

	public PieChartHolder(View view)
	{
		super(view);
		chart = view.findViewById(R.id.pie_chart);
		PieChartLayout pieChart = this.chart;
		LinearLayout labelHolder1 = view.findViewById(R.id.label_holder_1);
		LinearLayout labelHolder2 = view.findViewById(R.id.label_holder_2);

		// The chart keeps these containers as leftLabels and rightLabels.
		pieChart.leftLabels = labelHolder1;
		pieChart.rightLabels = labelHolder2;

		pieChart.setMarker(new PieMarkerView(pieChart.getContext(), pieChart.getMinimumWidth()));
		pieChart.setDrawHoleEnabled(true);
		pieChart.setHoleColor(Color.TRANSPARENT);
		pieChart.setHoleRadius(60f);
		pieChart.getDescription().enabled = false;
		pieChart.setExtraLeftOffset(5f);
		pieChart.setExtraTopOffset(5f);
		pieChart.setExtraRightOffset(5f);
		pieChart.setExtraBottomOffset(5f);
		pieChart.setDrawEntryLabels(false);
		pieChart.setRotationEnabled(false);

		pieChart.setCenterTextColor(AppColors.CHART_TEXT);
		// A single typeface load serves both the centre text and the no-data text.
		Typeface typeface = FontLoader.load(pieChart.getContext(), R.font.ui_font);
		pieChart.setCenterTextTypeface(typeface);

		pieChart.setNoDataTextColor(AppColors.CHART_EMPTY_TEXT);
		pieChart.setNoDataTextTypeface(typeface);
	}
}
