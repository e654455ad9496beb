/*
 * Background thread that counts down five seconds in the typing label and then hands the reset to
 * the UI thread. The constructor touches views, so it must be built on the UI thread.
 */
package com.mivetix.Omegler;

import android.view.View;
import android.widget.TextView;

class ReconnectCountdownThread extends Thread {
	final OmegleAskSpy spy;
	TextView statusLabel;

	public ReconnectCountdownThread(OmegleAskSpy chat) {
		spy = chat;
		statusLabel = ((TextView) spy.findViewById(R.id.strangerTypingLabel));
		statusLabel.setText("Reconnecting in 5 seconds");
		statusLabel.setVisibility(View.VISIBLE);
	}

	@Override
	public void run() {
		// Each of the five steps posts its text and sleeps one second; an interrupted sleep is
		// only printed, and the count goes on.
		for (int i = 0; i < 5; i++)
			try {
				spy.runOnUiThread(new CountdownTextTask(this, i));
				Thread.sleep(1000);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		spy.runOnUiThread(new ReconnectFinishedTask(this));
	}

}
