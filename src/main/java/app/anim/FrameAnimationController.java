package app.anim;

import app.ui.list.r0_2;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;

import i.a_2;

/**
 * Plays the frames of an AnimationDrawable through an ObjectAnimator
 * whose interpolator follows the frame durations.
 */
public final class FrameAnimationController extends r0_2 {

	public final ObjectAnimator animator;
	public final boolean reversible;

	public FrameAnimationController(AnimationDrawable drawable, boolean repeat, boolean reversible) {
		final int frames = drawable.getNumberOfFrames();
		// With repeat set, the index runs from the last frame down to 0, and durations are filled
		// in that same reversed order.
		final int start = (repeat ? frames - 1 : 0);
		final int end = (repeat ? 0 : frames - 1);
		final FrameInterpolator interpolator = new FrameInterpolator();
		final int frameCount = drawable.getNumberOfFrames();
		interpolator.frameCount = frameCount;
		if (interpolator.durations == null || interpolator.durations.length < frameCount) {
			interpolator.durations = new int[frameCount];
		}
		final int[] durations = interpolator.durations;
		int totalDuration = 0;
		for (int i = 0; i < frameCount; i ++) {
			// For example, frames of 100, 200 and 300 ms with repeat give durations 300, 200, 100
			// and a total of 600.
			final int duration = drawable.getDuration(repeat ? (frameCount - i - 1) : i);
			durations[i] = duration;
			totalDuration += duration;
		}
		interpolator.totalDuration = totalDuration;
		final ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "currentIndex", start, end);
		a_2.a(animator, true);
		// The animator lasts the sum of the frame durations, so each frame keeps its own share.
		animator.setDuration(interpolator.totalDuration);
		animator.setInterpolator(interpolator);
		this.animator = animator;
		this.reversible = reversible;
	}

	@Override
	public void a1() {
		animator.reverse();
	}

	/**
	 * Returns the flag given to the constructor.
	 */
	@Override
	public boolean k() {
		return reversible;
	}

	@Override
	public void s1() {
		animator.start();
	}

	@Override
	public void u1() {
		animator.cancel();
	}
}
