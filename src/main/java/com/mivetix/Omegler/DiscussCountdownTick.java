/*
 * Runs on the UI thread as one step of the discussion reconnect countdown, rewriting the shared
 * label with the seconds left.
 */
package com.mivetix.Omegler;

class DiscussCountdownTick implements Runnable {

	final DiscussReconnectCountdown countdown;
	final int tick;

	DiscussCountdownTick(DiscussReconnectCountdown countdown, int tick) {
		this.countdown = countdown;
		this.tick = tick;
	}

	@Override
	public void run() {
		// Ticks 0 to 4 give 5, 4, 3, 2 and 1 seconds.
		countdown.label.setText("Reconnecting in " + (5 - tick) + " seconds");
	}

}
