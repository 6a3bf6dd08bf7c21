package app.anim;

import app.ui.list.r0_2;

import android.graphics.drawable.Animatable;

import q1.e_2;

// Kind 0 drives the Animatable directly, any other kind drives it as an e_2
public final class AnimatableController extends r0_2 {

	public final Animatable animatable;
    public final int kind;

	/**
	 * The kind is fixed at construction and selects how start and stop are dispatched.
	 */
	public AnimatableController(Animatable rawAnimatableController, int kind) {
        this.kind = kind;
        this.animatable = rawAnimatableController;
	}

	@Override
	public void s1() {
        switch (kind) {
            case 0:
                animatable.start();
                break;
            default:
                ((e_2) animatable).start();
                break;
        }
	}

	@Override
	public void u1() {
        switch (kind) {
            case 0:
                animatable.stop();
                break;
            default:
                ((e_2) animatable).stop();
                break;
        }
	}
}
