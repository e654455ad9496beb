/*
 * Event listener for the first stranger in spy mode. Its messages go into the shared list on the
 * left, its joins are relayed to stranger two, and its disconnect ends stranger two's session.
 * Captcha events open the captcha screen with the image as JPEG bytes, and status events show the
 * typing label.
 */
package com.mivetix.Omegler;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import com.mivetix.Omegler.chat.EventListenerAdapter;

import java.io.ByteArrayOutputStream;

class SpyStrangerOneCallback extends EventListenerAdapter {

	final OmegleSpy spy;

	SpyStrangerOneCallback(OmegleSpy spy) {
		this.spy = spy;
	}

	@Override
	public void onConnected(String sender, String message, String... eventTags) {
		spy.findViewById(R.id.newChatButton).setClickable(true);
		spy.addInfo("Stranger1 connected...", "INFO");
	}

	@Override
	public void onDisconnected() {
		spy.findViewById(R.id.typingLabel).setVisibility(View.GONE);
		// Stranger two's listener does the same for stranger one, so a drop on either side ends
		// both.
		spy.stranger2.endSession();
		spy.addInfo("Stranger Disconnected", "INFO");
		// No notification when typingSent is set or the user is leaving.
		if (!spy.typingSent && !spy.leaving) {
			spy.notifyNewMessage("Stranger Disconnected");
		}
	}

	@Override
	public void onStatus(String status) {
		spy.findViewById(R.id.typingLabel).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCaptcha(String challenge, String captchaServ,
			Drawable captcha, String message, String... eventTags) {

		Intent mainIntent = new Intent();
		mainIntent.setClass(spy, CaptchaActivity.class);
		// The drawable must be a BitmapDrawable, or this cast throws.
		Bitmap image = ((BitmapDrawable) captcha).getBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		mainIntent.putExtra("captchaImage", stream.toByteArray());
		// Request code 1 is used for the captcha result.
		spy.startActivityForResult(mainIntent,
				1);
	}

	@Override
	public void onMessage(String message, String... eventTags) {
		ChatMessage newMessage = new ChatMessage(message);
		// Left-aligned, while stranger two's lines go on the right.
		newMessage.setGravity(Gravity.LEFT);
		spy.messages.add(newMessage);
		spy.scrollToBottom();
	}

	@Override
	public void onStrangerJoined(String sender, String message, String... eventTags) {
		// Relay to the other stranger.
		spy.stranger2.sendMessage(sender);
		spy.findViewById(R.id.typingLabel).setVisibility(View.GONE);
		if (!spy.typingSent) {
			spy.notifyNewMessage(sender);
		}
	}
}
