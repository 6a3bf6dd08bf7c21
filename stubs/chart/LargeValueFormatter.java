/*
 * Whole numbers, or K/M with one decimal dropped when zero; chart and mode unused.
 */
package chart;

import android.view.View;

/**
 * Stand-in for a chart library's y-axis formatter: whole numbers, thousands as "K" and millions
 * as "M".
 */
public class LargeValueFormatter extends ValueFormatter {

    public final View chart;
    public final int mode;

    public LargeValueFormatter(View chart, int mode) {
        this.chart = chart;
        this.mode = mode;
    }

    @Override
    public String format(float value) {
        float abs = Math.abs(value);
        if (abs >= 1_000_000f) {
            return trim(value / 1_000_000f) + "M";
        }
        if (abs >= 1_000f) {
            return trim(value / 1_000f) + "K";
        }
        return String.valueOf(Math.round(value));
    }

    private static String trim(float value) {
        String text = String.format("%.1f", value);
        return text.endsWith("0") ? text.substring(0, text.length() - 2) : text;
    }
}
