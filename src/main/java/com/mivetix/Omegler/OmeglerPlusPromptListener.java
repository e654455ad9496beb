/*
 * Intercepts a checkbox toggle and shows an upgrade prompt instead of applying the change. Both
 * dialog buttons receive the toggled state. The PlayStore button reverts the checkbox and opens
 * the store page; Maybe Later only reverts it.
 */
package com.mivetix.Omegler;

import android.app.AlertDialog;
import android.widget.CompoundButton;

public class OmeglerPlusPromptListener implements CompoundButton.OnCheckedChangeListener {
  final Settings settings;
  
  public OmeglerPlusPromptListener(Settings settings) {
    this.settings = settings;
  }
  
  public void onCheckedChanged(CompoundButton button, boolean checked) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this.settings);
    
    builder.setTitle("Omegler+");
    builder.setMessage("Help support the development of Omegler and keep it ad free by getting Omegler+ for just 99c in the PlayStore.\n\nWith Omegler+ you'll always get the latest and greatest Omegler has to offer including extra features like Night Mode.\n\nThank you for your amazing support as we strive to bring you the best Omegle yet :)");
    
    builder.setPositiveButton("PlayStore", new PlayStoreClickListener(this, checked));
    builder.setNegativeButton("Maybe Later", new MaybeLaterClickListener(this, checked));
    
    AlertDialog dialog = builder.create();
    // Closing the dialog without pressing a button runs neither handler, so the checkbox keeps its
    // new state.
    dialog.show();
  }
}
