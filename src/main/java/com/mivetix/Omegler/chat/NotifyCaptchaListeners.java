package com.mivetix.Omegler.chat;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

class NotifyCaptchaListeners implements Runnable {
	final OmegleClient client;
	final String firstValue;
	final String secondValue;
	final Drawable image;
	final String thirdValue;
	final String fourthValue;

	NotifyCaptchaListeners(OmegleClient client, String firstValue, String secondValue, Drawable image, String thirdValue, String fourthValue) {
		this.client = client;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
		this.image = image;
		this.thirdValue = thirdValue;
		this.fourthValue = fourthValue;
	}

	public void run() {
		for (ChatListener curListener : (ArrayList<ChatListener>) this.client.listeners)
			curListener.onCaptcha(this.firstValue, this.secondValue, this.image, this.thirdValue, this.fourthValue);
	}
}
