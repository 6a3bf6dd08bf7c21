package chart;

import android.graphics.Typeface;

/**
 * Stand-in for a chart library's component base (legend, axes, description): whether it is shown
 * and how its text looks.
 */
public class Component {

    public boolean enabled = true;
    /** Offset from the chart edge, in pixels. */
    public float yOffset = ChartUtils.convertDpToPixel(5f);
    public Typeface typeface;
    public int textColor = 0xFF000000;
    /** Text size in pixels. */
    public float textSize = ChartUtils.convertDpToPixel(10f);

    /** Sets the text size in dp. */
    public void setTextSize(float size) {
        textSize = ChartUtils.convertDpToPixel(size);
    }
}
