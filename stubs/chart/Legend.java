package chart;

/**
 * Stand-in for a chart library's legend: one entry per data set (per slice for a pie).
 */
public class Legend extends Component {

    /** Alignments: LEFT, CENTER and RIGHT across, TOP and BOTTOM up and down. */
    public static final int LEFT = 1;
    public static final int CENTER = 2;
    public static final int RIGHT = 3;
    public static final int TOP = 1;
    public static final int BOTTOM = 3;
    public static final int HORIZONTAL = 1;
    public static final int LEFT_TO_RIGHT = 1;

    public LegendEntry[] entries = new LegendEntry[0];
    public int horizontalAlignment = LEFT;
    /** TOP, or any other value for bottom. */
    public int verticalAlignment = BOTTOM;
    public int orientation = HORIZONTAL;
    /** Drawn over the chart area. */
    public boolean drawInside;
    public int direction = LEFT_TO_RIGHT;
    /** Wraps entries onto further lines when they do not fit. */
    public boolean wordWrapEnabled;
}
