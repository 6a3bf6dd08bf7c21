/*
 * A bottom-sheet dialog built with a caller-chosen theme resource, handed straight to Material's
 * BottomSheetDialog.
 */
package app.sheet;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Joins Material's BottomSheetDialog.
 */
public class BaseSheetDialog extends BottomSheetDialog {

    public BaseSheetDialog(Context context, int theme) {
        super(context, theme);
    }
}
