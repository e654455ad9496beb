package com.mivetix.Omegler;

import android.content.Intent;

/**
 * Swatch callback for the green color. Request code 2 separates this result from the blue swatch's
 * code 1.
 */
class GreenColorAction implements Callback {
  final Settings settings;
  
  GreenColorAction(Settings settings) {
    this.settings = settings;
  }
  
  /*
   * Open the color chooser with the green chat color as its default.
   */
public void execute() {
  Intent colorIntent = new Intent(this.settings, ColorChooser.class);
  colorIntent.putExtra("defaultColor", this.settings.getResources().getColor(R.color.greenChatColor));
  this.settings.startActivityForResult(colorIntent, 2);
}
}
