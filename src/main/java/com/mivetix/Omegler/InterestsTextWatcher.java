/*
 * Keeps the interests setting in step with its field. Each completed edit commits the text under
 * "interests", then passes the same text to the settings screen's applyInterests.
 */
package com.mivetix.Omegler;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class InterestsTextWatcher implements TextWatcher {
  final Settings settings;
  final SharedPreferences preferences;
  final EditText interestsText;
  
  InterestsTextWatcher(Settings settings, SharedPreferences preferences, EditText interestsText) {
    this.settings = settings;
    this.preferences = preferences;
    this.interestsText = interestsText;
  }
  
  public void afterTextChanged(Editable s) {
    SharedPreferences.Editor editor = this.preferences.edit();
    editor.putString("interests", this.interestsText.getText().toString());
    editor.commit();
    // Called after the commit, so the preference already holds this text when applyInterests runs.
    // The text is read from the field a second time.
    this.settings.applyInterests(this.interestsText.getText().toString());
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Nothing to do
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Nothing to do
  }
}
