package app.util.text;

import app.ui.list.BundleUtils;

import kotlin.jvm.internal.Intrinsics;

public abstract class ArrayUtilsKt extends BundleUtils {

    public static final void copyInto(Object[] array, Object[] destination, int destinationOffset, int startIndex, int endIndex) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // endIndex is exclusive, so start 2 and end 5 copy 3 elements. If endIndex is below
        // startIndex, arraycopy throws.
        System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
    }
}
