package chart;

/**
 * Stand-in for a chart library's line data: the line data sets of one chart.
 */
public class LineData extends ChartData {

    public LineData(LineDataSet[] sets) {
        super(sets);
    }
}
