package chart;

import java.util.List;

/**
 * Stand-in for a chart library's pie data set: the slices of one pie.
 */
public class ChartDataSet extends DataSet {

    public static final int INSIDE_SLICE = 1;

    /** Where entry labels and values go: INSIDE_SLICE, or 2 outside the slice. */
    public int xValuePosition = INSIDE_SLICE;
    public int yValuePosition = INSIDE_SLICE;

    public ChartDataSet(List<? extends ChartEntry> entries) {
        super(entries, "");
    }
}
