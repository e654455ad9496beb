/*
 * Dialog button handler for the chat screen; its click method has an empty body, so clicking
 * changes nothing in the chat.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class ChatDialogCancelListener implements DialogInterface.OnClickListener {

	final OmegleChat chat;

	ChatDialogCancelListener(OmegleChat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
