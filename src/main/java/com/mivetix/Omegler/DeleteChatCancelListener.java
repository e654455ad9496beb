/*
 * Cancel button handler for the delete-chat-log dialog. Clicking it does nothing beyond closing
 * the dialog, and the log file is left in place.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class DeleteChatCancelListener implements DialogInterface.OnClickListener {
  final SavedChatLongClickListener longClickListener;
  
  DeleteChatCancelListener(SavedChatLongClickListener longClickListener) {
    this.longClickListener = longClickListener;
  }
  
  public void onClick(DialogInterface dialogInterface, int i) {
    // No Op
  }
}
