/*
 * Waits 500 ms on the thread that runs it, then has the UI thread perform a long click on the
 * target view.
 */
package com.mivetix.Omegler;

import android.widget.TextView;

class LongClickDelayRunnable implements Runnable {
  final PlainTextActivity activity;
  final TextView targetView;
  
  LongClickDelayRunnable(PlainTextActivity activity, TextView targetView) {
    this.activity = activity;
    this.targetView = targetView;
  }
  
  public void run() {
    try {
      // If the sleep is interrupted, the exception is ignored and the long click is posted right
      // away.
      Thread.sleep(500);
    } catch(Exception e) {  }
    
    this.activity.runOnUiThread(new PerformLongClickRunnable(this));
  }
}
