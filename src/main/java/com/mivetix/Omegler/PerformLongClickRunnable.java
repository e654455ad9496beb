/*
 * Runs on the UI thread and triggers a long click on the view held by the LongClickDelayRunnable
 * that created it.
 */
package com.mivetix.Omegler;

class PerformLongClickRunnable implements Runnable {
  final LongClickDelayRunnable delayRunnable;
  
  PerformLongClickRunnable(LongClickDelayRunnable delayRunnable) {
    this.delayRunnable = delayRunnable;
  }
  
  public void run() {
    this.delayRunnable.targetView.performLongClick();
  }
}
