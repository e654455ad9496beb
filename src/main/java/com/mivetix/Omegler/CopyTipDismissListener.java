/*
 * When the copy tip dialog is dismissed, stores didShowCopyTip as true and then starts a reconnect
 * of the chat connection.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class CopyTipDismissListener implements DialogInterface.OnDismissListener {
	final OmegleChat chat;
	final SharedPreferences preferences;

	CopyTipDismissListener(OmegleChat chat, SharedPreferences prefs) {
		this.chat = chat;
		preferences = prefs;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("didShowCopyTip", true);
		editor.commit();
		// The flag is committed first, so the tip counts as shown whatever the reconnect then
		// does.
		chat.chatConnection.reconnect();
	}
}
