/*
 * Calls the host's slideBack() once the animator it is attached to finishes.
 */
package com.mivetix.Omegler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
	final Omegler omegler;
	
	AnimationEndListener(Omegler omegler) {
		this.omegler = omegler;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
        // Because the class extends the adapter, only the end event needs overriding.
        this.omegler.slideBack();
    }
}
