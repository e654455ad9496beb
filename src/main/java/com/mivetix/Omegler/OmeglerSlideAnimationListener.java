/*
 * Animator update listener that slides a layout sideways by setting its X to each animated value.
 */
package com.mivetix.Omegler;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class OmeglerSlideAnimationListener implements
		ValueAnimator.AnimatorUpdateListener {

	final Omegler omegler;
	final LinearLayout layout;

	OmeglerSlideAnimationListener(Omegler omegler, LinearLayout layout) {
		this.omegler = omegler;
		this.layout = layout;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animator) {
		// Parsing the string form accepts Float or Integer values; a non-numeric value throws.
		layout.setX(Float.parseFloat(animator.getAnimatedValue()
				.toString()));

	}
}
