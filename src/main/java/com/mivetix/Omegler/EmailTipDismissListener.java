/*
 * Dismiss handler for the chat screen's email tip. It stores showEmailTip as true in the
 * omeglerPreferences file, then tries to open a mail app with a mailto intent, and shows a toast
 * if that fails.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

class EmailTipDismissListener implements DialogInterface.OnDismissListener {

	final OmegleChat chat;

	EmailTipDismissListener(OmegleChat chat) {
		this.chat = chat;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences preferences = chat.getSharedPreferences("omeglerPreferences", chat.MODE_PRIVATE);
		Editor prefsEditor = preferences.edit();
		prefsEditor.putBoolean("showEmailTip", true);
		// commit writes synchronously, so the flag is saved before the mail app launches.
		prefsEditor.commit();

		try {

			// A plain mailto URI parses to an ACTION_VIEW intent with that data.
			Intent intent = Intent.parseUri("mailto:support@mail.example", Intent.URI_INTENT_SCHEME);
			chat.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(chat, "Couldn't launch email app.", Toast.LENGTH_LONG).show();
		}

	}

}
