/*
 * Delivers a named event and its arguments to every registered listener through onStrangerJoined.
 * It adds the client's status as read when run executes, not when the runnable was built.
 */
package com.mivetix.Omegler.chat;

 class NotifyEventArgsListeners implements Runnable {
	final String eventName;
	final String[] arguments;
	final OmegleClient client;

	 NotifyEventArgsListeners(OmegleClient client, String eventName, String[] arguments) {
		this.client = client;
		this.eventName = eventName;
		this.arguments = arguments;
	}

	public void run() {
		for (ChatListener curListener : this.client.listeners)
			curListener.onStrangerJoined(this.eventName, this.client.status,
					this.arguments);
	}
}
