/*
 * An animation listener that moves the highlighted dot of a ToolDotProgress forward on each repeat
 * of the animation and wraps back to the first dot after the last one.
 */
package app.liveness;

import android.view.animation.Animation;

import norrotra.bankasia.bdinternetbanking.apps.presentation.home.remote.liveness.ToolDotProgress;

public final class ProgressAnimationListener
		implements Animation.AnimationListener {
	public final ToolDotProgress progress;

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
		// With dotCount 3, activeIndex goes 0, 1, 2, and the next increment to 3 resets it to 0.
		if (++this.progress.activeIndex >= this.progress.dotCount) {
			this.progress.activeIndex = 0;
		}

	}

	public void onAnimationStart(Animation animation) {
	}

	public ProgressAnimationListener(ToolDotProgress progress) {
		super();
		this.progress = progress;
	}
}
