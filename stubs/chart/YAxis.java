package chart;

/**
 * Stand-in for a chart library's y axis.
 */
public class YAxis extends Axis {

    public static final int OUTSIDE_CHART = 1;

    /** Space above the largest and below the smallest value, in percent of the range. */
    public float spaceTop = 10f;
    public float spaceBottom = 10f;
    /** OUTSIDE_CHART draws the labels outside the chart area, any other value inside it. */
    public int labelPosition = OUTSIDE_CHART;
}
