package chart;

/**
 * Stand-in for a chart library's colour templates: the value that means "no colour".
 */
public final class ColorTemplate {

    public static final int COLOR_NONE = 0;

    private ColorTemplate() {
    }
}
