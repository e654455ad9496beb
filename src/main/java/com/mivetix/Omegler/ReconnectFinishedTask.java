/*
 * Runs on the UI thread after the countdown, clearing the messages and ending the reconnecting
 * state.
 */
package com.mivetix.Omegler;

import android.view.View;

class ReconnectFinishedTask implements Runnable {
	final ReconnectCountdownThread countdown;

	ReconnectFinishedTask(ReconnectCountdownThread countdownThread) {
		countdown = countdownThread;
	}

	@Override
	public void run() {
		countdown.spy.messages.clear();
		// Clearing this lets SpyEventHandler start a new countdown on the next disconnect.
		countdown.spy.reconnecting = false;
		countdown.statusLabel.setVisibility(View.GONE);
		// The label also serves as the typing indicator, so its normal text is restored.
		countdown.statusLabel.setText("Stranger typing...");
		countdown.spy.refreshList();
	}
}
