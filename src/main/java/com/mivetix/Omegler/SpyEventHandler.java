/*
 * Turns client events into updates of the spy activity's screen. A disconnect hides the typing
 * label, logs a status line, may start the reconnect countdown, swaps the disconnect button for
 * the save button and may show a notice. Typing shows the label, and a captcha image goes to
 * CaptchaActivity as JPEG bytes. Stranger lines join the message list on a side.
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

class SpyEventHandler extends EventListenerAdapter {
	final OmegleAskSpy spy;

	SpyEventHandler(OmegleAskSpy spySelf) {
		spy = spySelf;
	}

	@Override
	public void onDisconnected() {
		spy.findViewById(R.id.strangerTypingLabel).setVisibility(View.GONE);
		spy.addStatusLine("Stranger Disconnected", "ERROR");

		// The reconnecting flag keeps a second disconnect from starting a second countdown while
		// one runs; ReconnectFinishedTask clears it.
		if (spy.autoReconnect && !spy.reconnecting) {
			spy.reconnecting = true;
			new ReconnectCountdownThread(spy).start();
		}

		spy.findViewById(R.id.saveButton).setVisibility(View.VISIBLE);
		spy.findViewById(R.id.disconnectButton).setVisibility(View.GONE);

		// The notice is skipped when silenced or when the user asked to disconnect, which
		// DisconnectConfirmListener marks.
		if (!spy.silenced && !spy.disconnectRequested)
			spy.showNotice("Stranger Disconnected");
	}

	@Override
	public void onStatus(String statusText) {
		spy.findViewById(R.id.strangerTypingLabel).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCaptcha(String event, String id, Drawable d, String url,
			String... args) {
		Intent data = new Intent();
		data.setClass(spy, CaptchaActivity.class);
		// The drawable must be a BitmapDrawable. It is compressed at full JPEG quality so the
		// image can travel in the intent as a byte array.
		Bitmap bmp = ((BitmapDrawable) d).getBitmap();
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, bs);
		data.putExtra("captchaImage", bs.toByteArray());
		spy.startActivityForResult(data, spy.REQUEST_CAPTCHA);
	}

	@Override
	public void onConnected(String event, String id, String... args) {
		spy.addStatusLine("Strangers Connected", "INFO");
	}

	@Override
	public void onMessage(String event, String... args) {
	}

	@Override
	public void onEvent(String event, String id, String... args) {
		System.out.println("EVENT");
		for (String s : args)
			System.out.print(s + "  ");

	}

	@Override
	public void onStrangerJoined(String text, String id, String... args) {
		ChatMessage message = new ChatMessage(text);
		// args[0] picks the side: "RIGHT" or "LEFT", the values EventPollThread derives for the
		// second stranger and for any other message. Another value, or no args at all, keeps the
		// default gravity.
		if (args.length > 0) {
			String side = args[0];
			if (side.equals("LEFT"))
				message.setGravity(Gravity.LEFT);
			if (side.equals("RIGHT"))
				message.setGravity(Gravity.RIGHT);
		}
		spy.messages.add(message);
		spy.notifyListChanged();
		spy.findViewById(R.id.strangerTypingLabel).setVisibility(View.GONE);
		if (!spy.silenced)
			spy.showNotice(text);
	}
}
