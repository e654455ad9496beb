package com.mivetix.Omegler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
	final Omegler c;
	
	AnimationEndListener(Omegler c) {
		this.c = c;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
        this.c.slideBack();
    }
}
