/*
 * Static helpers with no shared state; the parcelable readers branch on the running SDK level, so
 * API 34 and later use the class-checked getters while older levels read untyped and cast.
 */
package app.ui.list;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velrelix.app.mymoney.model.Account;
import com.velrelix.app.mymoney.model.Category;
import com.velrelix.app.mymoney.pro.R;

import java.util.Objects;

/**
 * Intent, bundle and parcel helpers: the internal-call check, typed parcelable reads (the typed
 * SDK calls from API 34, as androidx.core's compat classes do), theme attribute colours, the dialog
 * background, and the content tests of accounts and categories.
 */
public final class BundleUtils {

    /**
     * Private so the helpers are only reached statically.
     */
    private BundleUtils() {
    }

    /**
     * True only for intents that the app built itself, which carry the extra key_internal_call.
     */
    public static boolean isInternalCall(Intent intent) {
        return intent.getBooleanExtra("key_internal_call", false);
    }

    public static <T extends Parcelable> T getParcelable(Bundle bundle, String key, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return bundle.getParcelable(key, clazz);
        }
        // On older levels Class.cast throws ClassCastException if the stored value has another
        // type; a missing key gives null from both branches.
        return clazz.cast(bundle.getParcelable(key));
    }

    public static Parcelable getParcelable(Intent intent, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Reads the extra only as Parcelable, so callers must cast the result themselves.
            return intent.getParcelableExtra(name, Parcelable.class);
        }
        return intent.getParcelableExtra(name);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Class<T> clazz) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The class's own loader is passed so the parcel can find the stored class when
            // unmarshalling.
            return parcel.readParcelable(clazz.getClassLoader(), clazz);
        }
        return clazz.cast(parcel.readParcelable(clazz.getClassLoader()));
    }

    public static int resolveAttrColor(int attr, Resources.Theme theme) {
        TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        // A colour literal in the theme is returned directly from value.data; otherwise the
        // attribute refers to a colour resource, whose id is resolved against the same theme.
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return ResourcesCompat.getColor(theme.getResources(), value.resourceId, theme);
    }

    public static Drawable getDialogBackground(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.bg_box);
    }

    public static boolean isSameAccount(Account first, Account second) {
        if (first == null || second == null) {
            // Two nulls count as the same; one null and one account do not.
            return first == second;
        }
        // Objects.equals makes two null names or two null amounts compare equal instead of
        // throwing.
        return first.getId() == second.getId() && Objects.equals(first.getName(), second.getName())
                && Objects.equals(first.getAmount(), second.getAmount())
                && Objects.equals(first.getInitial(), second.getInitial()) && first.getIcon() == second.getIcon();
    }

    public static boolean isSameCategory(Category first, Category second) {
        if (first == null || second == null) {
            return first == second;
        }
        // The same content test as isSameAccount, with type in place of the amount fields.
        return first.getId() == second.getId() && Objects.equals(first.getName(), second.getName())
                && first.getType() == second.getType() && first.getIcon() == second.getIcon();
    }
}
