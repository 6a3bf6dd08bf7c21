package v1;

import android.graphics.Typeface;

import d2.h_2;

/**
 * Stand-in for a chart library's component base (legend, axes, description): whether it is shown
 * and how its text looks.
 */
public class Component {

    public boolean a = true;
    /** Offset from the chart edge, in pixels. */
    public float c = h_2.c(5f);
    public Typeface d;
    /** Text colour. */
    public int f = 0xFF000000;
    /** Text size in pixels. */
    public float textSize = h_2.c(10f);

    /** Sets the text size in dp. */
    public void a(float size) {
        textSize = h_2.c(size);
    }
}
