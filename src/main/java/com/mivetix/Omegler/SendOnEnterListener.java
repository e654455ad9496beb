/*
 * Sends the typed message when the keyboard's send action fires.
 */
package com.mivetix.Omegler;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendOnEnterListener implements TextView.OnEditorActionListener {
	final OmegleChat chat;

	SendOnEnterListener(OmegleChat app) {
		chat = app;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true consumes the send action; any other action returns false, so the editor
		// handles it as usual.
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			chat.send(null);
			return true;
		}
		return false;
	}
}
