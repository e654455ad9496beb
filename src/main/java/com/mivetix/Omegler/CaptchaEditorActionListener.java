package com.mivetix.Omegler;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Done on the keyboard sends the typed captcha, as the button does.
 */
class CaptchaEditorActionListener implements TextView.OnEditorActionListener {
	final CaptchaActivity activity;
	
	CaptchaEditorActionListener(CaptchaActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.postCaptcha(null);
			return true;
		}
		return false;
	}
}
