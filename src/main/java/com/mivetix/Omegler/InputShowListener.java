/*
 * The dialog button listener that asks the system to show the soft keyboard for the given EditText
 * of a CaptchaActivity.
 */
package com.mivetix.Omegler;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class InputShowListener implements DialogInterface.OnClickListener {
	final CaptchaActivity activity;
	final EditText input;
	
	InputShowListener(CaptchaActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.input,InputMethodManager.SHOW_IMPLICIT);
	}
}
