package d2;

import android.content.res.Resources;

/**
 * Stand-in for a chart library's utilities: dp to pixels.
 */
public final class h_2 {

    private h_2() {
    }

    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
