package chart;

/**
 * Stand-in for a chart library's pie entry: one slice of the given value and label.
 */
public class ChartEntry extends Entry {

    public final String label;

    public ChartEntry(float value, String label) {
        super(0f, value, null);
        this.label = label;
    }
}
