/*
 * Final UI-thread step of the discussion countdown: it empties messages, clears pendingConnect so
 * a later disconnect can start a new countdown, restores the typing label and resets the view.
 */
package com.mivetix.Omegler;

import android.view.View;

class DiscussReconnectFinished implements Runnable {

	final DiscussReconnectCountdown countdown;

	DiscussReconnectFinished(DiscussReconnectCountdown countdown) {
		this.countdown = countdown;
	}

	@Override
	public void run() {

		countdown.discuss.messages.clear();
		countdown.discuss.pendingConnect = false;
		countdown.label.setVisibility(View.GONE);
		countdown.label.setText("Stranger typing...");

		countdown.discuss.resetView();
	}

}
