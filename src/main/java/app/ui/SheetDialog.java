/*
 * Bottom-sheet dialog that fills the window and opens fully expanded with a peek height of 0.
 * While started, it keeps a SheetStateCallback registered on its behavior that expands or hides
 * the sheet depending on how far it had slid. onStart adds a new callback and onStop removes it,
 * so starts and stops must come in pairs.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import app.sheet.BaseSheetDialog;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class SheetDialog extends BaseSheetDialog {
    public SheetStateCallback sheetCallback;

    public SheetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        getBehavior().setHideable(true);
        getBehavior().setSkipCollapsed(false);
        getBehavior().setPeekHeight(0);
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        BottomSheetBehavior behavior = getBehavior();
        this.sheetCallback = new SheetStateCallback();
        // Seeded at 1.0, so a state change that comes before any slide counts as past halfway and
        // expands the sheet.
        sheetCallback.slideOffset = 1.0f;
        sheetCallback.behavior = new WeakReference(behavior);
        getBehavior().addBottomSheetCallback(this.sheetCallback);
    }

    @Override
    public final void onStop() {
        super.onStop();
        getBehavior().removeBottomSheetCallback(this.sheetCallback);
        this.sheetCallback = null;
    }
}
