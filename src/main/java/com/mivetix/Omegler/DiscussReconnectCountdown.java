/*
 * Background thread that counts down five seconds on the discussion's typing label. It posts one
 * tick per second to the UI thread, then a step that clears and resets the discussion.
 */
package com.mivetix.Omegler;

import android.view.View;
import android.widget.TextView;

class DiscussReconnectCountdown extends Thread {

	final OmegleDiscuss discuss;
	TextView label;

	public DiscussReconnectCountdown(OmegleDiscuss discuss) {
		this.discuss = discuss;
		label = (TextView) discuss.findViewById(R.id.strangerTypingLabel);
		label.setText("Reconnecting in 5 seconds");
		label.setVisibility(View.VISIBLE);
	}

	@Override
	public void run() {
		// Five one-second ticks; an interrupted sleep is printed and the loop continues, so the
		// wait can end early.
		for (int i = 0; i < 5; i++) {
			try {
				discuss.runOnUiThread(new DiscussCountdownTick(this, i));
				sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		discuss.runOnUiThread(new DiscussReconnectFinished(this));

	}

}
