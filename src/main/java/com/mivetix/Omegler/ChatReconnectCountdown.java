/*
 * Background thread that shows a reconnect countdown on the chat's typing label. It posts one tick
 * per second to the UI thread, then a finishing step that starts a new chat.
 */
package com.mivetix.Omegler;

import android.view.View;
import android.widget.TextView;

class ChatReconnectCountdown extends Thread {

	final OmegleChat chat;
	TextView label;
	public ChatReconnectCountdown(OmegleChat chat) {
		this.chat = chat;
		// The constructor touches views, so the countdown must be built on the UI thread.
		label = (TextView) chat.findViewById(R.id.typingLabel);
		label.setText("Reconnecting in 5 seconds");
		label.setVisibility(View.VISIBLE);
	}

	@Override
	public void run() {
		// Two one-second ticks; an interrupted sleep is only printed and the loop goes on.
		for (int i = 0; i < 2; i++) {
			try {
				chat.runOnUiThread(new ChatCountdownTick(this, i));
				sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		chat.runOnUiThread(new ChatReconnectFinished(this));

	}

}
