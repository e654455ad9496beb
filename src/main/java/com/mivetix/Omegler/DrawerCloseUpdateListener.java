/*
 * On each animation frame, this moves the app container to the animator's current float value,
 * sliding it toward the closed position chosen by DrawerTouchListener.
 */
package com.mivetix.Omegler;

import android.animation.ValueAnimator;

class DrawerCloseUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final DrawerTouchListener touchListener;
  
  DrawerCloseUpdateListener(DrawerTouchListener touchListener) {
    this.touchListener = touchListener;
  }
  
  public void onAnimationUpdate(ValueAnimator animator) {
    this.touchListener.appContainer.setX(Float.parseFloat(animator.getAnimatedValue().toString()));
  }
}
