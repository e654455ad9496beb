/*
 * Makes a view act as a pressable button. Touch-down turns the view opaque gray; release restores
 * a translucent gray with alpha 130 and opens OmegleDiscuss. Other actions, such as move, return
 * false and change nothing.
 */
package com.mivetix.Omegler;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class SpyDiscussTouchListener implements View.OnTouchListener {
  final SpyMenu menu;
  
  SpyDiscussTouchListener(SpyMenu menu) {
    this.menu = menu;
  }
  
  public boolean onTouch(View view, MotionEvent event) {
    if(event.getAction() == MotionEvent.ACTION_DOWN) {
      view.setBackgroundColor(Color.rgb(173,173,173));
      return true;
    } else if(event.getAction() == MotionEvent.ACTION_UP) {
      view.setBackgroundColor(Color.argb(130,173,173,173));
      Intent discussIntent = new Intent(this.menu, OmegleDiscuss.class);
      this.menu.startActivity(discussIntent);
      return true;
    }
    return false;
  }
}
