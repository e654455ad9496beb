/*
 * Confirm handler for the delete-chat dialog. It deletes the chat log file for the chosen list
 * position, then reloads the saved-chat list so the removed entry disappears.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

import java.io.File;

class DeleteChatClickListener implements DialogInterface.OnClickListener {
  final SavedChatLongClickListener longClickListener;
  final int position;
  
  DeleteChatClickListener(SavedChatLongClickListener longClickListener, int position) {
    this.longClickListener = longClickListener;
    this.position = position;
  }
  
  public void onClick(DialogInterface dialogInterface, int i) {
    String saveFileName = (String)this.longClickListener.activity.adapter.getItem(this.position);
    // Path is the app data directory plus "/ChatLogsDir/" plus the item name plus ".txt", so item
    // "chat1" maps to ChatLogsDir/chat1.txt.
    File saveFile = new File(this.longClickListener.activity.getApplicationInfo().dataDir + "/ChatLogsDir/" + saveFileName + ".txt");
    saveFile.delete();
    this.longClickListener.activity.loadSavedChats();
  }
}
