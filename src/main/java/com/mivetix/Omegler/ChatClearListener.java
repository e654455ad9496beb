/*
 * When the chat disconnects, empties the spy activity's message list and redraws it through
 * refreshList, so no earlier lines stay on screen.
 */
package com.mivetix.Omegler;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class ChatClearListener extends EventListenerAdapter {
	final OmegleAskSpy spy;

	ChatClearListener(OmegleAskSpy spySelf) {
		spy = spySelf;
	}

	@Override
	public void onDisconnected() {
		spy.messages.clear();
		spy.refreshList();
	}
}
