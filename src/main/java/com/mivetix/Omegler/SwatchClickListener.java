/*
 * Forwards a click on a color swatch to each callback in the swatch's listeners, in list order.
 */
package com.mivetix.Omegler;

import android.view.View;

class SwatchClickListener implements View.OnClickListener {
  final ColorSwatch swatch;
  
  SwatchClickListener(ColorSwatch swatch) {
    this.swatch = swatch;
  }
  
  public void onClick(View view) {
    for(Callback listener : this.swatch.listeners) {
      listener.execute();
    }
  }
}
