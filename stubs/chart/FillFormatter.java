package chart;

/**
 * Stand-in for a chart library's fill formatter: the area under a line is filled down to the
 * bottom of the axis.
 */
public class FillFormatter {

    public final int kind;

    public FillFormatter(int kind) {
        this.kind = kind;
    }
}
