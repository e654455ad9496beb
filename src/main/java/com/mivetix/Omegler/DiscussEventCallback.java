/*
 * Turns discussion connection events into screen changes. A connect re-enables the new-chat button
 * and shows the question; a disconnect swaps buttons, posts a notice and either starts a
 * five-second reconnect countdown or hides the keyboard. Incoming lines and joined strangers
 * become list messages, and a captcha opens the captcha screen with the image sent as JPEG bytes.
 * It shares the discussion's message list and its autoConnect, pendingConnect, closing and leaving
 * flags with the countdown and the disconnect handler.
 */
package com.mivetix.Omegler;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mivetix.Omegler.chat.EventListenerAdapter;

import java.io.ByteArrayOutputStream;

class DiscussEventCallback extends EventListenerAdapter {

	final OmegleDiscuss discuss;

	DiscussEventCallback(OmegleDiscuss discuss) {
		this.discuss = discuss;
	}

	@Override
	public void onConnected(String sender, String message, String... eventTags) {
		discuss.findViewById(R.id.newChatButton).setClickable(true);
		discuss.addInfo("Strangers Connected", "INFO");
		discuss.question = discuss.connection.getQuestion();
		((TextView) discuss.findViewById(R.id.spyQuestionText)).setText(discuss.connection.getQuestion());
	}

	@Override
	public void onDisconnected() {
		discuss.findViewById(R.id.newChatButton).setClickable(true);

		discuss.findViewById(R.id.saveButton).setVisibility(View.VISIBLE);
		discuss.findViewById(R.id.disconnectButton).setVisibility(View.GONE);
		discuss.findViewById(R.id.strangerTypingLabel).setVisibility(View.GONE);
		discuss.addInfo("Stranger Disconnected", "ERROR");

		// pendingConnect blocks a second countdown while one runs; DiscussReconnectFinished clears
		// it again.
		if (discuss.autoConnect && !discuss.pendingConnect) {
			discuss.pendingConnect = true;
			new DiscussReconnectCountdown(discuss).start();
		} else if (!discuss.autoConnect) {
			ChatUtils.hideKeyboard(discuss, discuss.findViewById(R.id.inputField));
		}
		// No notification while the screen is closing or after the user chose to leave.
		if (!discuss.closing && !discuss.leaving)
			discuss.notifyNewMessage("Stranger Disconnected");
	}

	@Override
	public void onStatus(String status) {
		// Any status event shows the typing label; the status text itself is not read.
		discuss.findViewById(R.id.strangerTypingLabel).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCaptcha(String challenge, String captchaServ,
						  Drawable captcha, String message, String... eventTags) {

		Intent mainIntent = new Intent();
		mainIntent.setClass(discuss, CaptchaActivity.class);
		// The drawable must be a BitmapDrawable, or this cast throws.
		Bitmap image = ((BitmapDrawable) captcha).getBitmap();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		mainIntent.putExtra("captchaImage", stream.toByteArray());
		discuss.startActivityForResult(mainIntent,
				discuss.REQUEST_CAPTCHA);
	}

	@Override
	public void onMessage(String message, String... eventTags) {
		// Tags decide placement. Two or more tags center the line, prefix it with tag 1 and pass
		// tag 0 on; one tag puts it on the right with tag 0; none puts it on the right with a null
		// array. Tags {"INFO", "A"} with text "hi" give the centered line "A hi".
		if (eventTags.length != 0) {
			if (eventTags.length > 1) {
				discuss.addMessage(eventTags[1] + " " + message, Gravity.CENTER, eventTags[0]);
			} else if (eventTags.length > 0) {
				discuss.addMessage(message,
						Gravity.RIGHT, eventTags[0]);
			}
		} else {
			discuss.addMessage(message,
					Gravity.RIGHT, (String[]) null);
		}
	}

	@Override
	public void onEvent(String sender, String message, String... eventTags) {
		System.out.println("EVENT");
		for (String s : eventTags) {
			System.out.print(s + "  ");
		}
	}

	@Override
	public void onStrangerJoined(String sender, String message, String... eventTags) {
		ChatMessage newMessage = new ChatMessage(sender);
		newMessage.setGravity(Gravity.LEFT);
		discuss.messages.add(newMessage);
		discuss.scrollToBottom();
		discuss.findViewById(R.id.strangerTypingLabel).setVisibility(View.GONE);
		if (!discuss.closing) {
			discuss.notifyNewMessage(sender);
		}
	}
}
