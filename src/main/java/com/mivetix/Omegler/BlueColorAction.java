package com.mivetix.Omegler;

import android.content.Intent;

/**
 * Swatch callback for the blue color. Request code 1 separates this result from the green swatch's
 * code 2.
 */
class BlueColorAction implements Callback {
  final Settings settings;
  
  BlueColorAction(Settings settings) {
    this.settings = settings;
  }
  
  /*
   * Open the color chooser with the blue chat color as its default.
   */
  public void execute() {
    Intent colorIntent = new Intent(this.settings, ColorChooser.class);
    colorIntent.putExtra("defaultColor", this.settings.getResources().getColor(R.color.blueChatColor));
    this.settings.startActivityForResult(colorIntent, 1);
  }
}
