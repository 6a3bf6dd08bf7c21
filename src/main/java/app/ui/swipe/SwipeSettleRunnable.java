package app.ui.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import k0.d0_2;

import s0.e_2;

/** A {@link Runnable} which 'continues' the swipe + fade animation of a view. */
public final class SwipeSettleRunnable
        implements Runnable
{
    public final SwipeDismissBehavior behavior;

    public final View view;

    public SwipeSettleRunnable(SwipeDismissBehavior behavior, View view, boolean ignore) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void run() {
        final e_2 viewDragHelper = behavior.b;

        // The runnable stops once the helper is null or g() returns false.
        if (viewDragHelper != null && viewDragHelper.g()) {
            // While the view is still settling, continue on the next animation frame
            d0_2.m(view, this);
        }
    }
}
