package com.mivetix.Omegler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mivetix.Omegler.chat.EventListenerAdapter;

import java.io.ByteArrayOutputStream;

/**
 * Connection events for the chat screen; each handler updates views, so calls must arrive on the
 * UI thread.
 */
class ConnectionCallback extends EventListenerAdapter {

	final OmegleChat chat;

	ConnectionCallback(OmegleChat chat) {
		this.chat = chat;
	}

	@Override
	public void onConnected(String event, String id, String... args) {
		chat.findViewById(R.id.newChatButton).setClickable(true);
		chat.findViewById(R.id.disconnectButton).setClickable(true);
		chat.addInfo("Stranger connected...", "INFO");

		SharedPreferences preferences = chat.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		String greeting = preferences.getString("greeting", "");
		if (!greeting.equals(""))
			chat.sendMessage(greeting);
		if (preferences.getBoolean("autoShowKeyboard", false)) {
			View input = chat.findViewById(R.id.inputField);
			input.requestFocus();
			ChatUtils.showKeyboard(chat, input);
		}
	}

	@Override
	public void onDisconnected() {
		chat.connected = false;
		chat.findViewById(R.id.typingLabel).setVisibility(View.GONE);
		chat.addInfo("Stranger disconnected...", "ERROR");
		chat.findViewById(R.id.saveButton).setVisibility(View.VISIBLE);
		chat.findViewById(R.id.disconnectButton).setVisibility(View.GONE);
		chat.findViewById(R.id.newChatButton).setClickable(true);

		// pendingConnect allows one countdown at a time; ChatReconnectFinished clears it.
		if (chat.autoConnect && !chat.pendingConnect) {
			chat.pendingConnect = true;
			new ChatReconnectCountdown(chat).start();
		}
	}

	@Override
	public void onStatus(String statusText) {
		chat.findViewById(R.id.typingLabel).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCaptcha(String event, String id, Drawable d, String url, String... args) {
		// args[0] says whether this is the first captcha or a rejected answer.
		if (args.length > 0)
			chat.addInfo(args[0], "ERROR");
		Intent captchaIntent = new Intent(chat, CaptchaActivity.class);
		Bitmap image = ((BitmapDrawable) d).getBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		captchaIntent.putExtra("captchaImage", stream.toByteArray());
		chat.startActivityForResult(captchaIntent, chat.REQUEST_CAPTCHA);
	}

	/**
	 * A message the user sent, after the filter, on the right in the user's colour.
	 */
	@Override
	public void onMessage(String message, String... args) {
		chat.addMessage(message, Gravity.RIGHT, 0);
	}

	@Override
	public void onCommonLikes(String[] likes) {
		TextView interestsView = (TextView) chat.findViewById(R.id.interestsView);
		interestsView.setText("You both like: " + String.join(", ", likes));
		interestsView.setVisibility(View.VISIBLE);
	}

	/**
	 * A stranger's message, or a client error when a type comes with it.
	 */
	@Override
	public void onStrangerJoined(String text, String id, String... args) {
		if (args.length > 0) {
			chat.addInfo(text, args[0]);
			return;
		}
		chat.findViewById(R.id.typingLabel).setVisibility(View.GONE);
		chat.addMessage(text, Gravity.LEFT, 1);
		if (!chat.inForeground)
			chat.notifyNewMessage(text);
	}
}
