/*
 * Posted to the UI thread by notifyConnected; tells each listener about the connection, passing
 * the chat id and the status as its only extra value.
 */
package com.mivetix.Omegler.chat;

class ConnectDispatchTask implements Runnable {
	final OmegleClient client;

	ConnectDispatchTask(OmegleClient clientSelf) {
		client = clientSelf;
	}

	@Override
	public void run() {
		for (ChatListener listener : client.listeners)
			listener.onConnected("connect", client.chatId, client.status);
	}
}
