/*
 * Carries a parsed spy message and its side from the poll thread, then reports them through the
 * client's notifyEvent.
 */
package com.mivetix.Omegler.chat;

class SpyMessageTask implements Runnable {
	final EventPollThread poll;
	final String message;
	final String side;

	SpyMessageTask(EventPollThread pollThread, String text, String spySide) {
		poll = pollThread;
		message = text;
		side = spySide;
	}

	@Override
	public void run() {
		poll.client.notifyEvent(message, side);
	}
}
