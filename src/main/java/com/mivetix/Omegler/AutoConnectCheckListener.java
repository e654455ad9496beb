/*
 * Persists the auto-connect checkbox. Each toggle writes the new checked value under "autoConnect"
 * in the private "omeglerPreferences" file. It commits synchronously, so the value is stored
 * before the handler returns.
 */
package com.mivetix.Omegler;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class AutoConnectCheckListener implements CompoundButton.OnCheckedChangeListener {
  final Settings settings;
  
  AutoConnectCheckListener(Settings settings) {
    this.settings = settings;
  }
  
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    SharedPreferences preferences = this.settings.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("autoConnect", checked);
    editor.commit();
  }
}
