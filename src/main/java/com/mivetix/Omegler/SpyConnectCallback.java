/*
 * When its connection drops, it attaches a clearing listener to stranger two before disconnecting
 * it, so the clearing follows that second disconnect.
 */
package com.mivetix.Omegler;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class SpyConnectCallback extends EventListenerAdapter {

	final OmegleSpy spy;

	SpyConnectCallback(OmegleSpy spy) {
		this.spy = spy;
	}

	@Override
	public void onDisconnected() {
		spy.stranger2.addListener(new SpyClearCallback(this));
		spy.stranger2.disconnect();
	}
}
