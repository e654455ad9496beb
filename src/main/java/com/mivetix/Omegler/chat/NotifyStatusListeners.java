/*
 * Calls onDisconnected on each registered listener by index, so a listener added during dispatch
 * is reached too.
 */
package com.mivetix.Omegler.chat;

class NotifyStatusListeners implements Runnable {
	final OmegleClient client;

	NotifyStatusListeners(OmegleClient client) {
		this.client = client;
	}

	public void run() {
		for (int i=0;i<client.listeners.size();i++)
			client.listeners.get(i).onDisconnected();
	}
}
