package c0;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

/**
 * Joins androidx ResourcesCompat: a is getDrawable.
 */
public final class j_2 {

    private j_2() {
    }

    public static Drawable a(Resources res, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, id, theme);
    }
}
