package v1;

/**
 * Stand-in for a chart library's y axis.
 */
public class i_2 extends Axis {

    /** Space above the largest and below the smallest value, in percent of the range. */
    public float E = 10f;
    public float F = 10f;
    /** 1 draws the labels outside the chart area, any other value inside it. */
    public int G = 1;
}
