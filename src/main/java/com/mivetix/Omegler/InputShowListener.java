package com.mivetix.Omegler;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class InputShowListener implements DialogInterface.OnClickListener {
	final CaptchaActivity cc;
	final EditText input;
	
	InputShowListener(CaptchaActivity cc, EditText input) {
		this.cc = cc;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		((InputMethodManager) this.cc.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.input,InputMethodManager.SHOW_IMPLICIT);
	}
}
