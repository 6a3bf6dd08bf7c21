package w1;

import chart.ChartData;

/**
 * Stand-in for a chart library's bar data: the bar data sets of one chart and the bar width.
 */
public class a_2 extends ChartData {

    /** Bar width in x units. */
    public float j = 0.85f;

    public a_2(b_2[] sets) {
        super(sets);
    }
}
