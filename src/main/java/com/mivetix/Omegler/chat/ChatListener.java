/*
 * Callbacks through which the client reports connection, typing, captcha, sent messages and
 * stranger text; EventListenerAdapter supplies empty versions.
 */
package com.mivetix.Omegler.chat;

import android.graphics.drawable.Drawable;

public interface ChatListener {
	void onDisconnected();

	void onStatus(String statusText);

	void onCaptcha(String event, String id, Drawable d, String url,
			String... args);

	void onConnected(String event, String id, String... args);

	void onMessage(String event, String... args);

	void onCommonLikes(String[] likes);

	void onEvent(String event, String id, String... args);

	void onStrangerJoined(String text, String id, String... args);
}
