package com.mivetix.Omegler;

import android.content.DialogInterface;

/**
 * Continue only closes the contact tip; its dismiss listener opens mail.
 */
class EmailContinueListener implements DialogInterface.OnClickListener {

	final OmegleChat chat;

	EmailContinueListener(OmegleChat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
