package chart;

/**
 * Stand-in for a chart library's axis base: labels, grid lines, axis line and range.
 */
public class Axis extends Component {

    public int labelCount = 6;
    /** Labels evenly spaced over the whole range rather than at whole steps. */
    public boolean forceLabels;
    public ValueFormatter valueFormatter;
    /** Grid line colour and width (pixels). */
    public int gridColor = 0xFFCCCCCC;
    public float gridLineWidth = 1f;
    /** Axis line colour and width (pixels). */
    public int axisLineColor = 0xFF888888;
    public float axisLineWidth = 1f;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;
    public boolean drawGridLinesBehindData = true;
    /** A fixed minimum and a fixed maximum; axisRange is the range between them. */
    public boolean customAxisMin;
    public float axisMinimum;
    public boolean customAxisMax;
    public float axisMaximum;
    public float axisRange;

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(1, Math.min(count, 25));
        forceLabels = force;
    }

    public String label(float value) {
        if (valueFormatter != null) {
            return valueFormatter.format(value);
        }
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
