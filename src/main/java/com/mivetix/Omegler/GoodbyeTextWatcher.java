/*
 * Saves the goodbye text as the user types. After each edit, the field's full current text is
 * committed under "goodbye" in the given preferences. As a result, the stored value matches the
 * field once each edit finishes.
 */
package com.mivetix.Omegler;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class GoodbyeTextWatcher implements TextWatcher {
  final Settings settings;
  final SharedPreferences preferences;
  final EditText goodbyeText;
  
  GoodbyeTextWatcher(Settings settings, SharedPreferences preferences, EditText goodbyeText) {
    this.settings = settings;
    this.preferences = preferences;
    this.goodbyeText = goodbyeText;
  }
  
  public void afterTextChanged(Editable s) {
    SharedPreferences.Editor editor = this.preferences.edit();
    // An emptied field stores an empty string; the key is not removed.
    editor.putString("goodbye", this.goodbyeText.getText().toString());
    editor.commit();
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Nothing to do
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Nothing to do
  }
}
