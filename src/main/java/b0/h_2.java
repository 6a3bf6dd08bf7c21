package b0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Joins androidx ContextCompat: a is checkSelfPermission.
 */
public final class h_2 {

    private h_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
