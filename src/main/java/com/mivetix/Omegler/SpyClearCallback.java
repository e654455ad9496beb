/*
 * Disconnect listener, reached through the connect callback, that empties the spy screen's
 * messages and then resets its view.
 */
package com.mivetix.Omegler;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class SpyClearCallback extends EventListenerAdapter {

	final SpyConnectCallback parent;

	SpyClearCallback(SpyConnectCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onDisconnected() {
		parent.spy.messages.clear();
		parent.spy.resetView();
	}

}
