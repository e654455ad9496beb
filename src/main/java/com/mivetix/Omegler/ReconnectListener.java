/*
 * After a connection, resets the client to its default listener and applies the spy's query again
 * as the ask parameter.
 */
package com.mivetix.Omegler;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class ReconnectListener extends EventListenerAdapter {
	final OmegleAskSpy spy;

	ReconnectListener(OmegleAskSpy spySelf) {
		spy = spySelf;
	}

	@Override
	public void onConnected(String event, String id, String... vals) {
		// restart removes every listener, this one included, and registers a fresh
		// DefaultEventListener.
		spy.client.restart();
		spy.client.setAskParam(spy.query);
	}
}
