/*
 * Runs on the UI thread after LoadCaptchaImage. It gives the client the request ID, the challenge,
 * the decoded image and the chat ID as read at run time.
 */
package com.mivetix.Omegler.chat;

import android.graphics.drawable.Drawable;

class ShowCaptchaImage implements Runnable {
	final Drawable image;
	final LoadCaptchaImage load;

	ShowCaptchaImage(LoadCaptchaImage load, Drawable image) {
		this.load = load;
		this.image = image;
	}

	public void run() {
		this.load.client.onCaptcha(this.load.requestId,
				this.load.challenge, this.image, this.load.client.chatId);
	}
}
