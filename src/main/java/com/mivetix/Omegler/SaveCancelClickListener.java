/*
 * Cancel handler for the save dialog. It does nothing, so no result is set and the activity stays
 * open.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class SaveCancelClickListener implements DialogInterface.OnClickListener {
  final SaveActivity activity;
  
  SaveCancelClickListener(SaveActivity activity) {
    this.activity = activity;
  }
  
  public void onClick(DialogInterface dialog, int which) {
  }
}
