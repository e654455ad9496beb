/*
 * When the captcha dialog is dismissed, this asks the input method to show the soft keyboard for
 * the given input field. It then resets the stored "captchaCount" to zero in "omeglerPreferences".
 */
package com.mivetix.Omegler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class CaptchaDismissListener implements DialogInterface.OnDismissListener {
  final CaptchaActivity captchaActivity;
  final EditText inputText;
  
  CaptchaDismissListener(CaptchaActivity captchaActivity, EditText inputText) {
    this.captchaActivity = captchaActivity;
    this.inputText = inputText;
  }
  
  public void onDismiss(DialogInterface dialog) {
    InputMethodManager inputManager = (InputMethodManager)this.captchaActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // SHOW_IMPLICIT is only a hint, so the input method may decline to show the keyboard.
    inputManager.showSoftInput(this.inputText, InputMethodManager.SHOW_IMPLICIT);
    SharedPreferences preferences = this.captchaActivity.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // Written with commit, so the zeroed count is saved before the method returns.
    editor.putInt("captchaCount", 0);
    editor.commit();
  }
}
