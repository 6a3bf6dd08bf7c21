package chart;

/**
 * Stand-in for a chart library's bar data: the bar data sets of one chart and the bar width.
 */
public class BarData extends ChartData {

    /** Bar width in x units. */
    public float barWidth = 0.85f;

    public BarData(BarDataSet[] sets) {
        super(sets);
    }
}
