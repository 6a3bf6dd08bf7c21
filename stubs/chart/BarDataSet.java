package chart;

import java.util.List;

/**
 * Stand-in for a chart library's bar data set: the bars of one series and how they are drawn.
 */
public class BarDataSet extends DataSet {

    /** Border width (dp) and colour. */
    public float barBorderWidth;
    public int barBorderColor = 0xFF000000;
    /** Alpha (0-255) of the highlight drawn over a bar. */
    public int highlightAlpha = 120;

    public BarDataSet(String label, List<? extends Entry> entries) {
        super(entries, label);
    }
}
