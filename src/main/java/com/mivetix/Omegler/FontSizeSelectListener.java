/*
 * Stores the font size picked in a spinner. The selected item's text is parsed as an integer and
 * committed under "messageFontSize". Selecting nothing leaves the stored value unchanged.
 */
package com.mivetix.Omegler;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class FontSizeSelectListener  implements AdapterView.OnItemSelectedListener {
  final Settings settings;
  final ArrayAdapter sizeAdapter;
  final SharedPreferences preferences;
  
  FontSizeSelectListener(Settings settings, ArrayAdapter sizeAdapter, SharedPreferences preferences) {
    this.settings = settings;
    this.sizeAdapter = sizeAdapter;
    this.preferences = preferences;
  }
  
  public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
    try {
      String selectedString = ((CharSequence)this.sizeAdapter.getItem(position)).toString();
      // Item text must be a plain integer such as "14". Anything else throws
      // NumberFormatException, which the catch logs, so the previous size stays stored.
      int selectedSize = Integer.parseInt(selectedString);        
      SharedPreferences.Editor editor = this.preferences.edit();
      editor.putInt("messageFontSize", selectedSize);
      editor.commit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  public void onNothingSelected(AdapterView<?> arg0) {
    // Nothing to do
  }
}
