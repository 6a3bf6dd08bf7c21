package chart;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a chart library's line data set: the points of one line and how it is drawn.
 */
public class LineDataSet extends DataSet {

    /** MODE_HORIZONTAL_BEZIER draws a smooth curve, MODE_LINEAR straight segments. */
    public static final int MODE_LINEAR = 1;
    public static final int MODE_HORIZONTAL_BEZIER = 4;

    /** Draw the vertical and the horizontal highlight line. */
    public boolean drawVerticalHighlight = true;
    public boolean drawHorizontalHighlight = true;
    /** Highlight line width in pixels. */
    public float highlightLineWidth = 1f;
    /** Fill colour, used when no fill drawable is set. */
    public int fillColor = 0xFF8CEAFF;
    public Drawable fillDrawable;
    /** Fill alpha (0-255). */
    public int fillAlpha = 85;
    /** Line width in pixels. */
    public float lineWidth = 2.5f;
    /** Fill the area under the line. */
    public boolean drawFilled;
    public int mode = MODE_LINEAR;
    /** Circle colours, used in turn. */
    public List<Integer> circleColors = new ArrayList<>();
    public int circleHoleColor = 0xFFFFFFFF;
    /** Circle and circle hole radius in pixels. */
    public float circleRadius = 8f;
    public float circleHoleRadius = 4f;
    /** Curve intensity of the smooth curve. */
    public float cubicIntensity = 0.2f;
    public FillFormatter fillFormatter;
    /** Draw circles, and holes in them. */
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;

    public LineDataSet(String label, List<? extends Entry> entries) {
        super(entries, label);
    }
}
