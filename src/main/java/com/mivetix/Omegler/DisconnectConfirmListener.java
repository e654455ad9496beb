/*
 * Confirm handler that ends the spy chat, marking the end as user-requested before it disconnects
 * the client and closes the chat.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class DisconnectConfirmListener implements DialogInterface.OnClickListener {
	final OmegleAskSpy spy;

	DisconnectConfirmListener(OmegleAskSpy spySelf) {
		spy = spySelf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// SpyEventHandler.onDisconnected reads this flag to skip its notice, so it is set before
		// disconnect is called.
		spy.disconnectRequested = true;
		spy.leaving = true;
		spy.client.disconnect();
		spy.closeChat();
	}
}
