/*
 * Final UI-thread step of the chat countdown: it clears pendingConnect, hides the label, restores
 * its typing text and starts a new chat.
 */
package com.mivetix.Omegler;

import android.view.View;

class ChatReconnectFinished implements Runnable {

	final ChatReconnectCountdown countdown;

	ChatReconnectFinished(ChatReconnectCountdown countdown) {
		this.countdown = countdown;
	}

	@Override
	public void run() {

		countdown.chat.pendingConnect = false;
		countdown.label.setVisibility(View.GONE);
		countdown.label.setText("Stranger typing...");
		countdown.chat.startChat(null);
	}

}
