/*
 * Dialog button handler that leaves the discussion: it sets the leaving and disconnect-requested
 * flags, closes the connection, then finishes the screen.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class DiscussDisconnectListener implements DialogInterface.OnClickListener {

	final OmegleDiscuss discuss;

	DiscussDisconnectListener(OmegleDiscuss discuss) {
		this.discuss = discuss;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		discuss.leaving = true;
		discuss.disconnectRequested = true;
		discuss.connection.disconnect();
		discuss.fakeFinish();
	}
}
