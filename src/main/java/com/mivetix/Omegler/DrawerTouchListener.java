/*
 * Lets the user drag the app container sideways to uncover the saved-chats drawer. On down it
 * records the finger position. On move it shifts the container by each horizontal delta while the
 * result stays strictly between -16dp and the drawer width less 15dp. On up it starts a short
 * animation to fully open or closed. DrawerOpenUpdateListener and DrawerCloseUpdateListener read
 * the container and drawer view fields while they animate.
 */
package com.mivetix.Omegler;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

class DrawerTouchListener implements View.OnTouchListener {
  final Omegler activity;
  float touchStartX;
  float touchStartY;
  /**
   * Only move events set this value, and its sign on release decides between opening and closing.
   */
  float lastDeltaX;
  LinearLayout appContainer;
  LinearLayout savedChatsView;
  
  DrawerTouchListener(Omegler activity) {
    this.activity = activity;
    this.lastDeltaX = 0.0f;
    this.appContainer = (LinearLayout)this.activity.findViewById(R.id.appContainer);
    this.savedChatsView = (LinearLayout)this.activity.findViewById(R.id.tuckedSavedChatsView);
  }
  
  public boolean onTouch(View view, MotionEvent event) {
    // Recomputed on every event from the drawer's current width. For example, a 300px drawer with
    // dpToPx(15) returning 45 gives 255.
    float fullDrawerWidth = (this.savedChatsView.getWidth() - this.activity.dpToPx(15.0f));
    
    if(event.getAction() == MotionEvent.ACTION_DOWN) {
      this.touchStartX = event.getX();
      this.touchStartY = event.getY();
    } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
      this.lastDeltaX = event.getX() - this.touchStartX;
      float deltaY = event.getY() - this.touchStartY;
      float xFinal = this.appContainer.getX() + this.lastDeltaX;
      
      // Only drag while the container stays between the closed and fully open positions
      if(xFinal < fullDrawerWidth && xFinal > this.activity.dpToPx(-16.0f)) {
        this.appContainer.setX(this.appContainer.getX() + this.lastDeltaX);
        this.touchStartX = event.getX() - this.lastDeltaX;
        this.touchStartY = event.getY();
        
        if(xFinal > fullDrawerWidth) {
          float scale = xFinal / fullDrawerWidth;
          this.savedChatsView.setPivotX(-1);
          this.savedChatsView.setScaleX(scale);
        } else {
          this.savedChatsView.setPivotX(-1);
          this.savedChatsView.setScaleX(1);
        }
      }
    } else if(event.getAction() == MotionEvent.ACTION_UP) {
      // Any positive delta opens the drawer, even 1px. Opening runs 100 ms with a linear
      // interpolator; closing runs 150 ms with the default interpolator.
      if(this.lastDeltaX > 0) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.appContainer.getX(), fullDrawerWidth);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(100);
        animator.addUpdateListener(new DrawerOpenUpdateListener(this, fullDrawerWidth));
        animator.start();
      } else {
        ValueAnimator animator = ValueAnimator.ofFloat(this.appContainer.getX(), this.activity.dpToPx(-16.0f));
        animator.setDuration(150);
        animator.addUpdateListener(new DrawerCloseUpdateListener(this));
        animator.start();
      }
    }
    
    // Returning true consumes every event, so this view keeps receiving the move and up events of
    // the gesture.
    return true;
  }
}
