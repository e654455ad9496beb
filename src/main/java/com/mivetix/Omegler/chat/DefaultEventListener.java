/*
 * Listener that the client registers on connect, and again on restart, to drive its own state.
 */
package com.mivetix.Omegler.chat;

import android.graphics.drawable.Drawable;

class DefaultEventListener extends EventListenerAdapter {
	final OmegleClient client;

	DefaultEventListener(OmegleClient clientSelf) {
		client = clientSelf;
	}

	@Override
	public void onDisconnected() {
		System.out.println("DISCONNECTED");
	}

	@Override
	public void onCaptcha(String event, String id, Drawable d, String url,
			String... args) {
		// While this is set, the next sendMessage posts its text as the captcha response instead
		// of a chat line.
		client.captchaPending = true;
	}

	@Override
	public void onConnected(String event, String id, String... args) {
		// The poll thread sets polling itself, so this check avoids starting a new poller while an
		// earlier one still runs.
		if (!client.polling) {
			Thread poll = client.createEventThread();
			poll.start();
		}
	}

	@Override
	public void onStrangerJoined(String text, String id, String... args) {
		// Stranger text goes to the active strategy; the default IdleChatStrategy ignores it.
		client.strategy.handleMessage(text);
	}
}
