/*
 * On each frame of a ValueAnimator, it moves the layout horizontally to the animator's current
 * value.
 */
package com.mivetix.Omegler;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class LayoutXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final Omegler omegler;
	final LinearLayout layout;
	
	LayoutXUpdateListener(Omegler omegler, LinearLayout layout) {
		this.omegler = omegler;
		this.layout = layout;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
        // The value is parsed from its string form, so any boxed number type the animator produces
        // gives a float X.
        this.layout.setX(Float.parseFloat(animation.getAnimatedValue().toString()));
    }
}
