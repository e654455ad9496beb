package com.mivetix.Omegler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class ResetSettingsClickListener implements DialogInterface.OnClickListener {
  final Settings settings;
  
  ResetSettingsClickListener(Settings settings) {
    this.settings = settings;
  }
  
  /*
   * Clear the preferences file and reset the chat colors to their defaults.
   * Finish the settings activity and report the reset to the caller.
   */
  public void onClick(DialogInterface dialog, int id) {
    SharedPreferences preferences = this.settings.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // clear() removes every key in "omeglerPreferences", not just the ones shown on this screen.
    editor.clear();
    editor.commit();
    
    // Chat colors are static fields, not preferences, so they must be reset here by hand.
    ChatMessage.strangerColor = this.settings.getResources().getColor(R.color.greenChatColor);
    ChatMessage.userColor = this.settings.getResources().getColor(R.color.blueChatColor);
    this.settings.reloadSettings();
    
    Intent returnIntent = this.settings.getIntent();
    returnIntent.putExtra("reset", true);
    // The caller receives RESULT_OK with the "reset" extra set to true.
    this.settings.setResult(Activity.RESULT_OK,returnIntent);
    this.settings.finish();
  }
}
