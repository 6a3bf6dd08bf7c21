package chart;

/**
 * Stand-in for a chart library's value formatter: the text for a value or axis label.
 */
public abstract class ValueFormatter {

    public abstract String format(float value);
}
