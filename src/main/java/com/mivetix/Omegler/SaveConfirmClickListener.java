/*
 * Confirm handler for the save dialog. It hides the soft keyboard for the input field, returns the
 * prepared save string to the caller as the "saveString" extra with RESULT_OK, and finishes the
 * activity.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class SaveConfirmClickListener implements DialogInterface.OnClickListener {
  final SaveActivity activity;
  final EditText inputText;
  final String saveString;
  
  SaveConfirmClickListener(SaveActivity activity, EditText inputText, String saveString) {
    this.activity = activity;
    this.inputText = inputText;
    this.saveString = saveString;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    InputMethodManager inputManager = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Uses the field's window token, so this must run while the field is still attached.
    inputManager.hideSoftInputFromWindow(this.inputText.getWindowToken(), 0);
    
    // Reuses the intent that started the activity as the result, so its existing extras are
    // returned as well.
    Intent returnIntent = this.activity.getIntent();
    returnIntent.putExtra("saveString", this.saveString);
    this.activity.setResult(Activity.RESULT_OK, returnIntent);
    this.activity.finish();
  }
}
