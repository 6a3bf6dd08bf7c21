package app.chart;

import android.content.Context;

import java.math.BigDecimal;

import app.core.AmountFormatter;
import chart.ChartUtils;
import chart.DataSet;
import chart.Entry;
import chart.Marker;

/**
 * The marker of the flow and account charts: the amount of the tapped entry under its date
 * (kind 1, line chart) or under its series name (kind 0, bar chart). The last argument is the
 * gap between entry and marker, in dp.
 */
public final class ChartMarker extends Marker {

    public final int kind;

    public ChartMarker(Context context, int kind, int offset) {
        super(context);
        this.kind = kind;
        this.offset = ChartUtils.convertDpToPixel(offset);
    }

    @Override
    public String getText(Entry entry, DataSet set) {
        String title = kind == 1 ? String.valueOf(entry.data) : set.label;
        return title + "\n" + AmountFormatter.format(BigDecimal.valueOf(entry.y), false);
    }
}
