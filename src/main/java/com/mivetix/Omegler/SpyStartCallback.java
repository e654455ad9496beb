/*
 * On disconnect, starts a SpyRefreshTask on a new background thread, but only when the spy screen
 * allows a restart.
 */
package com.mivetix.Omegler;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class SpyStartCallback extends EventListenerAdapter {

	final OmegleSpy spy;

	SpyStartCallback(OmegleSpy spy) {
		this.spy = spy;
	}

	@Override
	public void onDisconnected() {
		if (spy.canRestart()) {
			new Thread(new SpyRefreshTask(this)).start();
		}
	}

}
