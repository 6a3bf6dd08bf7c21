package app.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Joins Material's BottomSheetBehavior.BottomSheetCallback.
 */
public abstract class BaseSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
}
