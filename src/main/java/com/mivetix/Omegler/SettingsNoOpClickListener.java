/*
 * Dialog button handler for the settings screen that does nothing; the dialog still closes after
 * the click.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class SettingsNoOpClickListener implements DialogInterface.OnClickListener {
  final Settings settings;
  
  SettingsNoOpClickListener(Settings settings) {
    this.settings = settings;
  }
  
  public void onClick(DialogInterface dialogInterface, int i) {
    //No Op
  }
}
