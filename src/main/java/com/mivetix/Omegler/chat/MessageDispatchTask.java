/*
 * Posted by notifyStatus after a send; on the UI thread, gives every listener the sent, filtered
 * text and its extra values through onMessage.
 */
package com.mivetix.Omegler.chat;

class MessageDispatchTask implements Runnable {
	final OmegleClient client;
	final String message;
	final String[] args;

	MessageDispatchTask(OmegleClient c, String msg, String... values) {
		client = c;
		message = msg;
		args = values;
	}

	@Override
	public void run() {
		for (ChatListener listener : client.listeners)
			listener.onMessage(message, args);
	}
}
