/*
 * Chat event listener that reacts only to disconnects. It unregisters the chat's main callbacks
 * and, when auto-connect is off, hides the typing label, posts a notice and starts a new chat.
 */
package com.mivetix.Omegler;

import android.view.Gravity;
import android.view.View;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class ChatStrangerLeftCallback extends EventListenerAdapter {

	final OmegleChat chat;

	ChatStrangerLeftCallback(OmegleChat chat) {
		this.chat = chat;
	}

	/**
	 * Connect events are ignored here.
	 */
	@Override
	public void onConnected(String sender, String message,
			String... eventTags) {
	}

	@Override
	public void onDisconnected() {
		// Unregistered before any new chat is started.
		chat.chatConnection.removeListener(chat.chatCallbacks);
		if (!chat.autoConnect) {
			chat.findViewById(R.id.typingLabel).setVisibility(View.GONE);
			chat.addMessage("Finding another stranger...",
					Gravity.CENTER, "INFO");
			chat.startChat(null);
		}
	}
}
