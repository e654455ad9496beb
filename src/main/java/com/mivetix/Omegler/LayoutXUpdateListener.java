package com.mivetix.Omegler;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

class LayoutXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final Omegler c;
	final LinearLayout layout;
	
	LayoutXUpdateListener(Omegler c, LinearLayout layout) {
		this.c = c;
		this.layout = layout;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
        float x_value = Float.parseFloat(animation.getAnimatedValue().toString());
        this.layout.setX(x_value);
    }
}
