package w1;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import z4.d_2;

/**
 * Stand-in for a chart library's line data set: the points of one line and how it is drawn.
 */
public class k_2 extends h_2 {

    /** Draw the vertical and the horizontal highlight line. */
    public boolean u = true;
    public boolean v = true;
    /** Highlight line width in pixels. */
    public float w = 1f;
    /** Fill colour, used when no fill drawable is set. */
    public int x = 0xFF8CEAFF;
    public Drawable y;
    /** Fill alpha (0-255). */
    public int z = 85;
    /** Line width in pixels. */
    public float A = 2.5f;
    /** Fill the area under the line. */
    public boolean B;
    /** 4 draws a smooth curve, any other value straight segments. */
    public int C = 1;
    /** Circle colours, used in turn. */
    public List<Integer> D = new ArrayList<>();
    /** Circle hole colour. */
    public int E = 0xFFFFFFFF;
    /** Circle and circle hole radius in pixels. */
    public float F = 8f;
    public float G = 4f;
    /** Curve intensity of the smooth curve. */
    public float H = 0.2f;
    public d_2 I;
    /** Draw circles, and holes in them. */
    public boolean J = true;
    public boolean K = true;

    public k_2(String label, List<? extends i_2> entries) {
        super(entries, label);
    }
}
