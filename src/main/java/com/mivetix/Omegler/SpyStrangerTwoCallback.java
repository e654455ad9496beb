/*
 * Event listener for the second stranger in spy mode. It works like stranger one's listener but
 * has no captcha handling: messages are added on the right, joins are relayed to stranger one, and
 * a disconnect ends stranger one's session and posts a notice.
 */
package com.mivetix.Omegler;

import android.view.Gravity;
import android.view.View;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class SpyStrangerTwoCallback extends EventListenerAdapter {

	final OmegleSpy spy;

	SpyStrangerTwoCallback(OmegleSpy spy) {
		this.spy = spy;
	}

	@Override
	public void onConnected(String sender, String message, String... eventTags) {
		spy.findViewById(R.id.newChatButton).setClickable(true);
		spy.addInfo("Stranger2 connected...", "INFO");
	}

	@Override
	public void onDisconnected() {
		spy.findViewById(R.id.typingLabel).setVisibility(View.GONE);
		// Ends stranger one's session in turn.
		spy.stranger1.endSession();
		spy.addInfo("Stranger Disconnected", "INFO");
		// Notification is skipped when typingSent is set or the user is leaving.
		if (!spy.typingSent && !spy.leaving) {
			spy.notifyNewMessage("Stranger Disconnected");
		}
	}

	@Override
	public void onStatus(String status) {
		spy.findViewById(R.id.typingLabel).setVisibility(View.VISIBLE);
	}

	@Override
	public void onMessage(String message, String... eventTags) {
		ChatMessage newMessage = new ChatMessage(message);
		// Right-aligned, opposite stranger one's left-aligned lines.
		newMessage.setGravity(Gravity.RIGHT);
		spy.messages.add(newMessage);
		spy.scrollToBottom();

	}

	@Override
	public void onStrangerJoined(String sender, String message, String... eventTags) {
		// Relay to the other stranger.
		spy.stranger1.sendMessage(sender);
		spy.findViewById(R.id.typingLabel).setVisibility(View.GONE);
		if (!spy.typingSent) {
			spy.notifyNewMessage(sender);
		}

	}
}
