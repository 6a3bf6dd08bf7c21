package v1;

import x1.ValueFormatter;

/**
 * Stand-in for a chart library's axis base: labels, grid lines, axis line and range.
 */
public class Axis extends Component {

    public int labelCount = 6;
    /** Labels evenly spaced over the whole range rather than at whole steps. */
    public boolean forceLabels;
    public ValueFormatter g;
    /** Grid line colour and width (pixels). */
    public int h = 0xFFCCCCCC;
    public float i = 1f;
    /** Axis line colour and width (pixels). */
    public int j = 0xFF888888;
    public float k = 1f;
    /** Draw grid lines, the axis line, the labels. */
    public boolean q = true;
    public boolean r = true;
    public boolean s = true;
    /** Grid lines behind the data. */
    public boolean u = true;
    /** A fixed minimum A and a fixed maximum z; B is the range between them. */
    public boolean x;
    public float A;
    public boolean y;
    public float z;
    public float B;

    public void e(int count, boolean force) {
        labelCount = Math.max(1, Math.min(count, 25));
        forceLabels = force;
    }

    public String label(float value) {
        if (g != null) {
            return g.format(value);
        }
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
