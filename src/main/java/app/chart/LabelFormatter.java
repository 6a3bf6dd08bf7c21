package app.chart;

import java.util.List;

import chart.Entry;
import chart.LineDataSet;
import chart.ValueFormatter;

/**
 * X-axis labels by entry index. Kind 0 takes them from a list of names, kind 1 from the label
 * each entry of a line data set carries. An index with no label gives "".
 */
public final class LabelFormatter extends ValueFormatter {

    public final Object source;
    public final int kind;

    public LabelFormatter(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public String format(float value) {
        int index = Math.round(value);
        if (kind == 0) {
            List<?> names = (List<?>) source;
            return index >= 0 && index < names.size() ? String.valueOf(names.get(index)) : "";
        }
        List<Entry> entries = ((LineDataSet) source).entries;
        return index >= 0 && index < entries.size() ? String.valueOf(entries.get(index).data) : "";
    }
}
