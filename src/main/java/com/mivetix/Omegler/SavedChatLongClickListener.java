/*
 * A long press on a saved chat asks for confirmation before deleting it. Delete runs
 * DeleteChatClickListener for the pressed position; Cancel does nothing.
 */
package com.mivetix.Omegler;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class SavedChatLongClickListener implements AdapterView.OnItemLongClickListener {
  final SavedChatsActivity activity;
  
  SavedChatLongClickListener(SavedChatsActivity activity) {
    this.activity = activity;
  }
  
  public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
    
    builder.setTitle("Delete Chat Log");
    builder.setMessage("Do you really want to delete this chat log?");
    
    builder.setPositiveButton("Delete", new DeleteChatClickListener(this, position));
    builder.setNegativeButton("Cancel", new DeleteChatCancelListener(this));
    
    AlertDialog dialog = builder.create();
    dialog.show();
    
    // Returning true consumes the long press, so no regular item click follows it.
    return true;
  }
}
