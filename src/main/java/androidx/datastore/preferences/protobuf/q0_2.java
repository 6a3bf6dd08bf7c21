package androidx.datastore.preferences.protobuf;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core2.DateUtils;

import java.math.BigDecimal;

/**
 * Static helpers that the shrinker outlined and parked under this name (not DataStore): an inflate,
 * a decimal column read and a string concatenation.
 */
public final class q0_2 {

    private q0_2() {
    }

    public static View g(ViewGroup parent, int resource, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(resource, root, attachToRoot);
    }

    public static BigDecimal m(Cursor cursor, String column) {
        return DateUtils.parseDecimal(cursor.getString(cursor.getColumnIndex(column)));
    }

    public static String l(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
