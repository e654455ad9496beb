/*
 * Runs on the UI thread as one step of the chat reconnect countdown, rewriting the shared label
 * with the seconds left.
 */
package com.mivetix.Omegler;

class ChatCountdownTick implements Runnable {

	final ChatReconnectCountdown countdown;
	final int tick;

	ChatCountdownTick(ChatReconnectCountdown countdown, int tick) {
		this.countdown = countdown;
		this.tick = tick;
	}

	@Override
	public void run() {
		// The countdown loop passes tick 0 and then 1, so the label reads 2 and then 1 seconds.
		countdown.label.setText("Reconnecting in " + (2 - tick) + " seconds");
	}

}
