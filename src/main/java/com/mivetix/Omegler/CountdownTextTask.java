/*
 * Runnable posted to the UI thread that writes the remaining seconds into the countdown's status
 * label.
 */
package com.mivetix.Omegler;

class CountdownTextTask implements Runnable {
	final ReconnectCountdownThread countdown;
	final int secondsLeft;

	CountdownTextTask(ReconnectCountdownThread countdownThread, int timeLeft) {
		countdown = countdownThread;
		secondsLeft = timeLeft;
	}

	@Override
	public void run() {
		// secondsLeft is the elapsed step from 0 to 4, so the steps show 5, 4, 3, 2 and then 1.
		countdown.statusLabel
				.setText("Reconnecting in " + (5 - secondsLeft) + " seconds");
	}
}
