/*
 * Places the cursor after the last character whenever an EditText gains focus; losing focus
 * changes nothing.
 */
package com.mivetix.Omegler;

import android.view.View;
import android.widget.EditText;

class CursorToEndFocusListener implements View.OnFocusChangeListener {
  final Settings settings;
  
  CursorToEndFocusListener(Settings settings) {
    this.settings = settings;
  }
  
  public void onFocusChange(View view, boolean hasFocus) {
    if(hasFocus) {
      EditText edText = (EditText)view;
      // Equal start and end give a collapsed selection: for text "abc", the caret lands at 3.
      edText.setSelection(edText.getText().length(), edText.getText().length());
    }
  }
}
