/*
 * Posted by notifyTyping; calls onStatus on every listener with the client's current status text.
 */
package com.mivetix.Omegler.chat;

class StatusDispatchTask implements Runnable {
	final OmegleClient client;

	StatusDispatchTask(OmegleClient clientSelf) {
		client = clientSelf;
	}

	@Override
	public void run() {
		for (ChatListener listener : client.listeners)
			listener.onStatus(client.status);
	}
}
