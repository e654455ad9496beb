/*
 * Posted by the poll thread to pass one parsed chat message to client.notifyEvent on the UI
 * thread.
 */
package com.mivetix.Omegler.chat;

class ShowMessageRunnable implements Runnable {
	final String message;
	final PollEventsThread poller;

	ShowMessageRunnable(PollEventsThread poller, String message) {
		this.poller = poller;
		this.message = message;
	}

	public void run() {
		this.poller.client.notifyEvent(this.message);
	}
}
