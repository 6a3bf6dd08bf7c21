package app.anim;

import android.content.Context;
import android.graphics.Paint;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * Joins androidx DrawerArrowDrawable; a is its paint.
 */
public final class j_2 extends DrawerArrowDrawable {
    public final Paint a;

    public j_2(Context context) {
        super(context);
        a = getPaint();
    }
}
