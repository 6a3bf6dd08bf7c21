package z4;

/**
 * Stand-in for a chart library's fill formatter: the area under a line is filled down to the
 * bottom of the axis.
 */
public class d_2 {

    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
