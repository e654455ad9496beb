/*
 * Disconnect listener that empties the discussion's message list and then resets its view, so the
 * reset starts from no messages.
 */
package com.mivetix.Omegler;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class DiscussClearCallback extends EventListenerAdapter {

	final OmegleDiscuss discuss;

	DiscussClearCallback(OmegleDiscuss discuss) {
		this.discuss = discuss;
	}

	@Override
	public void onDisconnected() {
		discuss.messages.clear();
		discuss.resetView();
	}

}
