package app.chart;

import android.content.Context;

import java.math.BigDecimal;

import app.core2.AmountFormatter;
import chart.Marker;
import d2.h_2;
import w1.i_2;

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
        this.offset = h_2.c(offset);
    }

    @Override
    public String getText(i_2 entry, w1.h_2 set) {
        String title = kind == 1 ? String.valueOf(entry.data) : set.label;
        return title + "\n" + AmountFormatter.format(BigDecimal.valueOf(entry.y), false);
    }
}
