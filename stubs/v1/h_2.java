package v1;

/**
 * Stand-in for a chart library's x axis.
 */
public class h_2 extends Axis {

    /** Label rotation in degrees. */
    public float D;
    /** Keep the first and last label inside the chart. */
    public boolean E;
    /** 1 draws the labels above the chart area, any other value below it. */
    public int F = 1;
}
