/*
 * Dialog button handler that ends the chat: it marks the chat as left, closes the connection, then
 * finishes the screen.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class ChatDisconnectListener implements DialogInterface.OnClickListener {

	final OmegleChat chat;

	ChatDisconnectListener(OmegleChat chat) {
		this.chat = chat;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Both flags are set first, so they already hold when disconnect runs.
		chat.disconnectRequested = true;
		chat.leaving = true;

		chat.chatConnection.disconnect();
		chat.fakeFinish();

	}
}
