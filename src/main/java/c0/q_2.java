package c0;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * Joins androidx ResourcesCompat: b is getFont.
 */
public final class q_2 {

    private q_2() {
    }

    public static Typeface b(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }
}
