/*
 * Cancel handler for the reset-settings dialog. It does nothing, so the preferences stay as they
 * are.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class ResetCancelClickListener implements DialogInterface.OnClickListener {
  final Settings settings;
  
  ResetCancelClickListener(Settings settings) {
    this.settings = settings;
  }
  
  public void onClick(DialogInterface dialog, int id) {
    // Nothing to do
  }
}
