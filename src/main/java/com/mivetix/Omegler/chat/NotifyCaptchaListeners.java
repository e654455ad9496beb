/*
 * Delivers one captcha event to every registered ChatListener through onCaptcha, in list order, on
 * whichever thread runs it. The event carries the challenge, message, image, URL and event name.
 */
package com.mivetix.Omegler.chat;

import android.graphics.drawable.Drawable;

class NotifyCaptchaListeners implements Runnable {
	final OmegleClient client;
	final String challenge;
	final String message;
	final Drawable image;
	final String url;
	final String event;

	NotifyCaptchaListeners(OmegleClient client, String challenge, String message, Drawable image, String url, String event) {
		this.client = client;
		this.challenge = challenge;
		this.message = message;
		this.image = image;
		this.url = url;
		this.event = event;
	}

	public void run() {
		for (ChatListener curListener : this.client.listeners)
			curListener.onCaptcha(this.challenge, this.message, this.image, this.url, this.event);
	}
}
