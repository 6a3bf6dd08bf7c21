package w1;

import chart.ChartData;

/**
 * Stand-in for a chart library's line data: the line data sets of one chart.
 */
public class j_2 extends ChartData {

    public j_2(k_2[] sets) {
        super(sets);
    }
}
