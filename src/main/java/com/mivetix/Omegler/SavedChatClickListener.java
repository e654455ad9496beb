/*
 * Opens the chosen saved chat by passing the clicked item's name as the "saveFileName" extra to a
 * new ViewChatActivity. Adapter items must be Strings, or the cast fails.
 */
package com.mivetix.Omegler;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SavedChatClickListener implements AdapterView.OnItemClickListener {
  final SavedChatsActivity activity;
  
  SavedChatClickListener(SavedChatsActivity activity) {
    this.activity = activity;
  }
  
  public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
    String saveFileName = (String)this.activity.adapter.getItem(position);
    Intent intent = new Intent(this.activity, ViewChatActivity.class);
    intent.putExtra("saveFileName", saveFileName);
    this.activity.startActivity(intent);
  }
}
