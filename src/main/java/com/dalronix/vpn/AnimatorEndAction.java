package com.dalronix.vpn;

import android.animation.Animator;

/**
 * Ends the wrapped animator when the action runs.
 */
public class AnimatorEndAction implements AnimationActions.EndAction {
	public final Animator animator;

	public AnimatorEndAction(AnimationOwner owner, Animator animator) {
		this.animator = animator;
	}

	@Override
	public void endAnimation() {
		animator.end();
	}
}
