package v1;

/**
 * Stand-in for a chart library's legend entry: a label and its colour.
 */
public class f_2 {

    public final String a;
    public final int e;

    public f_2(String label, int color) {
        this.a = label;
        this.e = color;
    }
}
