package chart;

import java.util.List;

import w1.h_2;

/**
 * Stand-in for a chart library's pie data set: the slices of one pie.
 */
public class ChartDataSet extends h_2 {

    /** Where entry labels and values go: 1 inside the slice, 2 outside it. */
    public int u = 1;
    public int v = 1;

    public ChartDataSet(List<? extends ChartEntry> entries) {
        super(entries, "");
    }
}
