package chart;

/**
 * Stand-in for a chart library's legend entry: a label and its colour.
 */
public class LegendEntry {

    public final String label;
    public final int formColor;

    public LegendEntry(String label, int formColor) {
        this.label = label;
        this.formColor = formColor;
    }
}
