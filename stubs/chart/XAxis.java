package chart;

/**
 * Stand-in for a chart library's x axis.
 */
public class XAxis extends Axis {

    public static final int POSITION_TOP = 1;
    public static final int POSITION_BOTTOM = 2;

    /** Label rotation in degrees. */
    public float labelRotationAngle;
    /** Keep the first and last label inside the chart. */
    public boolean avoidFirstLastClipping;
    /** POSITION_TOP draws the labels above the chart area, any other value below it. */
    public int position = POSITION_TOP;
}
