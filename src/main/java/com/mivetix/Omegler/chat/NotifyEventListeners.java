/*
 * Delivers a named event and its arguments to each listener's onEvent, along with the client's
 * status at run time. The loop re-reads the list size on every pass, so a listener appended during
 * dispatch is also called.
 */
package com.mivetix.Omegler.chat;

class NotifyEventListeners implements Runnable {
	final String eventName;
	final String[] arguments;
	final OmegleClient client;

	 NotifyEventListeners(OmegleClient client, String eventName, String[] arguments) {
		this.client = client;
		this.eventName = eventName;
		this.arguments = arguments;
	}

	public void run() {
		    for (int i=0;i<client.listeners.size();i++)
					client.listeners.get(i).onEvent(this.eventName,
							this.client.status, this.arguments);
	}
}
