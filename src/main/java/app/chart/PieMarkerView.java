package app.chart;

import android.content.Context;

import app.core.AmountFormatter;
import chart.ChartEntry;
import chart.DataSet;
import chart.Entry;
import chart.Marker;

/**
 * The marker of the overview pie: the tapped slice's category and its share, no wider than the
 * given width in pixels.
 */
public final class PieMarkerView extends Marker {

    public PieMarkerView(Context context, int maxWidth) {
        super(context);
        this.maxWidth = maxWidth;
    }

    @Override
    public String getText(Entry entry, DataSet set) {
        return ((ChartEntry) entry).label + "\n" + AmountFormatter.formatPercent(entry.y);
    }
}
