package app.ui.swipe;

import app.ui.list.BundleUtils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import k0.d0_2;
import k0.e0_2;

/**
 * Drag callback that lets a view move only horizontally, fades it with distance, and either
 * settles it back or sends it one full width off its start.
 */
public final class SwipeDismissDragCallback extends BundleUtils {
    public int startLeft;

    public final SwipeDismissBehavior swipeBehavior;

    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.swipeBehavior = behavior;
    }

    /**
     * A capture is allowed when no pointer is active or the same pointer returns, and only if
     * w(child) agrees.
     */
    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        // Only capture if we don't already have an active pointer id, and we can swipe (whether
        // manual or auto)
        return (activePointerId == MotionEvent.INVALID_POINTER_ID || activePointerId == pointerId)
                && swipeBehavior.w(child);
    }

    @Override
    public void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        // startLeft is the origin that later clamping, fading and release decisions measure from.
        startLeft = capturedChild.getLeft();

        // Keep the parent from intercepting touch events while the view is dragged
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            // d is true only for the duration of the disallow request and is reset right after.
            swipeBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeBehavior.d = false;
        }
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left) {
        final boolean isRtl = e0_2.d(child) == View.LAYOUT_DIRECTION_RTL;
        int min, max;

        // Example: startLeft 0, width 300, start-to-end in LTR allows [0, 300]; RTL mirrors it to
        // [-300, 0]. Any other value of e allows [-300, 300].
        if (swipeBehavior.e == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
            if (isRtl) {
                min = startLeft - child.getWidth();
                max = startLeft;
            } else {
                min = startLeft;
                max = startLeft + child.getWidth();
            }
        } else if (swipeBehavior.e == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
            if (isRtl) {
                min = startLeft;
                max = startLeft + child.getWidth();
            } else {
                min = startLeft - child.getWidth();
                max = startLeft;
            }
        } else {
            min = startLeft - child.getWidth();
            max = startLeft + child.getWidth();
        }

        return Math.min(Math.max(min, left), max);
    }

    @Override
    public int clampViewPositionVertical(View child, int top) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override
    public void onViewPositionChanged(View child, int left, int dy) {
        // Example with g 0.1, h 0.6 and width 400: fading starts at 40 px and ends at 240 px, so
        // 140 px gives alpha 0.5.
        final float startAlphaSwipeDistance = child.getWidth() * swipeBehavior.g;
        final float endAlphaSwipeDistance = child.getWidth() * swipeBehavior.h;
        final float distance = Math.abs(left - startLeft);

        if (distance <= startAlphaSwipeDistance) {
            child.setAlpha(1);
        } else if (distance >= endAlphaSwipeDistance) {
            child.setAlpha(0);
        } else {
            // Standard interpolation gives us the fraction between 0 and 1...
            final float fraction = (distance - startAlphaSwipeDistance)
                    / (endAlphaSwipeDistance - startAlphaSwipeDistance);
            // ...which we then use to calculate the resulting alpha value
            child.setAlpha(Math.min(Math.max(0f, 1f - fraction), 1f));
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
    }

    @Override
    public void onViewReleased(View child, float xvel, float yvel) {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        final int childWidth = child.getWidth();
        int targetLeft;
        boolean dismiss = false;

        // A nonzero horizontal fling decides by direction alone. Any direction dismisses, while a
        // one-way mode dismisses only when the fling points its way, mirrored in RTL.
        if (xvel != 0f) {
            final boolean isRtl = e0_2.d(child) == View.LAYOUT_DIRECTION_RTL;

            if (swipeBehavior.e == SwipeDismissBehavior.SWIPE_DIRECTION_ANY) {
                dismiss = true;
            } else if (swipeBehavior.e == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END) {
                dismiss = isRtl ? xvel < 0f : xvel > 0f;
            } else if (swipeBehavior.e == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START) {
                dismiss = isRtl ? xvel > 0f : xvel < 0f;
            }
        } else {
            final int distance = child.getLeft() - startLeft;
            // Without a fling, the drag distance must reach width times f. For example, width 400
            // and f 0.5 need 200 px, so a 199 px drag settles back.
            final int thresholdDistance = Math.round(child.getWidth() * swipeBehavior.f);
            dismiss = Math.abs(distance) >= thresholdDistance;
        }

        if (dismiss) {
            // Dismiss to the left/right
            boolean swipingLeft = xvel < 0f || child.getLeft() < startLeft;

            if (swipingLeft) {
                targetLeft = startLeft - childWidth;
            } else {
                targetLeft = startLeft + childWidth;
            }
        } else {
            // Else, reset back to the original position
            targetLeft = startLeft;
        }

        // The settle runnable is posted only when q accepts the target; it then keeps re-posting
        // itself while the drag helper reports it is still settling.
        if (swipeBehavior.b.q(targetLeft, child.getTop())) {
            SwipeSettleRunnable r = new SwipeSettleRunnable(swipeBehavior, child, dismiss);
            d0_2.m(child, r);
        }
    }
}
