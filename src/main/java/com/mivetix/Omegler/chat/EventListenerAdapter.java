/*
 * Gives an empty body to every ChatListener callback, so listeners such as SpyEventHandler,
 * ReconnectListener and ForwardingListener extend it and override only the events they handle.
 */
package com.mivetix.Omegler.chat;

import android.graphics.drawable.Drawable;

// Default implementations of listener methods
public class EventListenerAdapter implements ChatListener {

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onStatus(String statusText) {

	}

	@Override
	public void onCaptcha(String event, String id, Drawable d, String url,
			String... args) {

	}

	@Override
	public void onConnected(String event, String id, String... args) {

	}

	@Override
	public void onMessage(String event, String... args) {

	}

	@Override
	public void onCommonLikes(String[] likes) {
	}

	@Override
	public void onEvent(String event, String id, String... args) {

	}

	@Override
	public void onStrangerJoined(String text, String id, String... args) {

	}
}
