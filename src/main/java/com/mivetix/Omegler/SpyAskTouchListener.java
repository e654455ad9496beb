/*
 * Makes a view act as a pressable button. Touch-down turns the view opaque gray; release restores
 * a translucent gray and opens SpyAskMenu. Other actions, such as move, return false and change
 * nothing.
 */
package com.mivetix.Omegler;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class SpyAskTouchListener implements View.OnTouchListener {
  final SpyMenu menu;
  
  SpyAskTouchListener(SpyMenu menu) {
    this.menu = menu;
  }
  
  public boolean onTouch(View view, MotionEvent event) {
    if(event.getAction() == MotionEvent.ACTION_DOWN) {
      view.setBackgroundColor(Color.rgb(190,190,190));
      return true;
    } else if(event.getAction() == MotionEvent.ACTION_UP) {
      view.setBackgroundColor(Color.argb(100,203,203,203));
      Intent askIntent = new Intent(this.menu, SpyAskMenu.class);
      this.menu.startActivity(askIntent);
      return true;
    }
    return false;
  }
}
