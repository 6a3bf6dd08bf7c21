/*
 * Bottom-sheet callback that remembers the latest slide offset. When the sheet settles or
 * collapses, it pushes the sheet to expanded or hidden depending on that offset.
 */
package app.ui;

import android.view.View;

import app.sheet.BaseSheetCallback;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

public final class SheetStateCallback extends BaseSheetCallback {
    public float slideOffset;
    /**
     * Held weakly, so this callback does not keep the behavior alive; once the reference is
     * cleared, every state change is ignored.
     */
    public WeakReference behavior;

    @Override
    public final void onSlide(View view, float slideOffset) {
        this.slideOffset = slideOffset;
    }

    @Override
    public final void onStateChanged(View view, int state) {
        // Opens the sheet fully past the halfway point; a collapsed sheet below it is hidden
        if (this.behavior != null && this.behavior.get() != null) {
            // Any state other than settling or collapsed, such as expanded, hidden or dragging, is
            // ignored.
            switch (state) {
                case BottomSheetBehavior.STATE_SETTLING:
                    if (this.slideOffset > 0.5f) {
                        ((BottomSheetBehavior) this.behavior.get()).setState(BottomSheetBehavior.STATE_EXPANDED);
                        return;
                    }
                    // Settling at an offset of 0.5 or below is left to finish on its own.
                    break;
                case BottomSheetBehavior.STATE_COLLAPSED:
                    // Example: collapsing at offset 0.7 expands the sheet, while 0.5 or 0.3 hides
                    // it, because the test is strictly greater than 0.5.
                    if (this.slideOffset > 0.5f) {
                        ((BottomSheetBehavior) this.behavior.get()).setState(BottomSheetBehavior.STATE_EXPANDED);
                        return;
                    } else {
                        ((BottomSheetBehavior) this.behavior.get()).setState(BottomSheetBehavior.STATE_HIDDEN);
                        return;
                    }
            }
        }
    }
}
