package chart;

import android.content.res.Resources;

/**
 * Stand-in for a chart library's utilities: dp to pixels.
 */
public final class ChartUtils {

    private ChartUtils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
