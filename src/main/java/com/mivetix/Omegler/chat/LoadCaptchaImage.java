/*
 * Downloads the reCAPTCHA image for a challenge token on a background thread and decodes it into a
 * Drawable. It hands the Drawable to ShowCaptchaImage on the UI thread, which passes it to the
 * client with the request ID and challenge. A failed download is only logged, and no image is
 * delivered.
 */
package com.mivetix.Omegler.chat;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.net.URL;

class LoadCaptchaImage implements Runnable {
	final String challenge;
	final String requestId;
	final OmegleClient client;

	LoadCaptchaImage(OmegleClient client, String challenge, String requestId) {
		this.client = client;
		this.challenge = challenge;
		this.requestId = requestId;
	}

	public void run() {
		try {
			String url = ("http://www.google.com/recaptcha/api/image?c=" + this.challenge);
			InputStream is = (InputStream) new URL(url).getContent();
			Drawable drawable = Drawable.createFromStream(is, "src name");
			is.close();
			this.client.activity.runOnUiThread(new ShowCaptchaImage(this,
					drawable));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
