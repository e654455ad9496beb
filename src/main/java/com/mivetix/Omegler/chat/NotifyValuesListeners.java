/*
 * Passes the same array of common likes to the onCommonLikes method of each registered listener,
 * in index order.
 */
package com.mivetix.Omegler.chat;

class NotifyValuesListeners implements Runnable {
	final OmegleClient client;
	final String[] values;

	NotifyValuesListeners(OmegleClient client, String[] values) {
		this.client = client;
		this.values = values;
	}

	public void run() {
		for (int i=0;i<client.listeners.size();i++)
			client.listeners.get(i).onCommonLikes(this.values);
	}
}
