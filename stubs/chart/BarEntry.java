package chart;

/**
 * Stand-in for a chart library's bar entry: a bar at x of height y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }
}
