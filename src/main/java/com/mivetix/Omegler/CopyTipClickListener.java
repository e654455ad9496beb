/*
 * Records that the copy tip was shown when a dialog button is pressed, by storing true under the
 * didShowCopyTip preference key.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class CopyTipClickListener implements DialogInterface.OnClickListener {
	final OmegleChat chat;
	final SharedPreferences preferences;

	CopyTipClickListener(OmegleChat chat, SharedPreferences prefs) {
		this.chat = chat;
		preferences = prefs;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("didShowCopyTip", true);
		// commit writes synchronously, so the flag is saved before this handler returns.
		editor.commit();
	}
}
