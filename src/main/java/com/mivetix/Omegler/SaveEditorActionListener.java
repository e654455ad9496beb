/*
 * On the keyboard's Done action, this submits the save input through postInput with a null view
 * and consumes the event. Other actions return false so they get default handling.
 */
package com.mivetix.Omegler;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SaveEditorActionListener implements TextView.OnEditorActionListener {
  final SaveActivity activity;
  
  SaveEditorActionListener(SaveActivity activity) {
    this.activity = activity;
  }
  
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      this.activity.postInput(null);
      return true;
    }
    return false;
  }
}
