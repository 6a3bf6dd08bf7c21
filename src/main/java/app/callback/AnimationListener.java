/*
 * Drives button press feedback and a wrong-passcode cue from animator callbacks, choosing the
 * behaviour by the kind fixed at construction. Kinds 0 and 1 act on an InputActivity's from and to
 * buttons. For the length of the animation they raise an anim-disabled flag and hold the button
 * pressed. Any other kind acts on a PassActivity. The target must be the activity type its kind
 * implies, or the casts throw ClassCastException.
 */
package app.callback;

import android.animation.Animator;
import android.widget.TextView;

import app.core.AppColors;

import com.google.android.material.button.MaterialButton;
import com.velrelix.app.mymoney.pro.R;
import com.velrelix.app.mymoney.ui.activity.InputActivity;
import com.velrelix.app.mymoney.ui.activity.PassActivity;

public final class AnimationListener implements Animator.AnimatorListener {


    /**
     * 0 selects the from button, 1 the to button, and any other value the passcode screen.
     */
    public final int kind;
    public final ThemedActivity target;

    public AnimationListener(ThemedActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0: {
				InputActivity activity = (InputActivity) target;
				activity.fromAnimDisabled = true;
				if (activity.fromButton != null) {
					activity.fromButton.setPressed(true);
				}
				break;
			}
            case 1: {
				InputActivity activity = (InputActivity) target;
                activity.toAnimDisabled = true;
				if (activity.toButton != null) {
					activity.toButton.setPressed(true);
				}
				break;
			}
			// The error text and colour stay up for the whole animation; only the colour is
			// restored at the end.
			default: {
				PassActivity activity = (PassActivity) target;
				if (activity.titleView != null) {
					activity.titleView.setText(R.string.incorrect_passcode_try_again);
					activity.titleView.setTextColor(AppColors.errorColor);
				}
			}
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0: {
				InputActivity activity = (InputActivity) target;
				if (activity.fromButton != null) {
					activity.fromButton.setPressed(false);
				}
                activity.fromAnimDisabled = false;
				break;
			}
            case 1: {
				InputActivity activity = (InputActivity) target;
				if (activity.toButton != null) {
					activity.toButton.setPressed(false);
				}
				activity.toAnimDisabled = false;
				break;
			}
			default: {
				PassActivity activity = (PassActivity) target;
				// Clearing the entered PIN before updatePinDots makes the dots redraw as empty
				// after the wrong-passcode cue.
				activity.enteredPin = "";
				if (activity.titleView != null) {
					activity.titleView.setTextColor(AppColors.defaultTextColor);
				}
				activity.updatePinDots();
			}
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel clears only the disabled flags; the passcode kind has no cancel handling.
        switch (kind) {
            case 0: ((InputActivity) target).fromAnimDisabled = false; break;
            case 1: ((InputActivity) target).toAnimDisabled = false; break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
