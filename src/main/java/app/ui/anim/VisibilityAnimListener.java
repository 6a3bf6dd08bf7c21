/*
 * Animator listener that shows its view as an animation starts when visible is true, and hides the
 * view once the animation ends when visible is false.
 */
package app.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimListener extends AnimatorListenerAdapter {
    public final boolean visible;
    public final View view;

    public VisibilityAnimListener(boolean visible, View view) {
        this.visible = visible;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.visible) {
            // The view is shown at the start so it stays on screen for the whole animation.
            this.view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!this.visible) {
            // INVISIBLE, not GONE, so the hidden view keeps its layout space.
            this.view.setVisibility(View.INVISIBLE);
        }
    }
}
