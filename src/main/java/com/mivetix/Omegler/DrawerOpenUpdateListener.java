package com.mivetix.Omegler;

import android.animation.ValueAnimator;

/**
 * Drives the drawer-open animation. Each frame sets the app container's x to the animated value.
 * Past the target x, it stretches the saved-chats view horizontally in proportion.
 */
class DrawerOpenUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  final DrawerTouchListener touchListener;
  final float targetX;
  
  DrawerOpenUpdateListener(DrawerTouchListener touchListener, float targetX) {
    this.touchListener = touchListener;
    this.targetX = targetX;
  }
  
  public void onAnimationUpdate(ValueAnimator animator) {
    float xFinal = Float.parseFloat(animator.getAnimatedValue().toString());
    this.touchListener.appContainer.setX(xFinal);
    // With targetX 300 and an animated value of 330, the scale is 1.1; at or below 300, the scale
    // goes back to 1.
    if(xFinal > this.targetX) {
      float scale = xFinal / this.targetX;
      this.touchListener.savedChatsView.setPivotX(-1);
      this.touchListener.savedChatsView.setScaleX(scale);
    } else {
      this.touchListener.savedChatsView.setPivotX(-1);
      this.touchListener.savedChatsView.setScaleX(1);
    }
  }
}
