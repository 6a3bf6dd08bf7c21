package w1;

import java.util.List;

/**
 * Stand-in for a chart library's bar data set: the bars of one series and how they are drawn.
 */
public class b_2 extends h_2 {

    /** Border width (dp) and colour. */
    public float w;
    public int x = 0xFF000000;
    /** Alpha (0-255) of the highlight drawn over a bar. */
    public int y = 120;

    public b_2(String label, List<? extends i_2> entries) {
        super(entries, label);
    }
}
