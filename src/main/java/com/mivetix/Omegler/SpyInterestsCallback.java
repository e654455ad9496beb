/*
 * Connect listener that passes the stored interests to stranger one and shows the typed interest
 * text as what both strangers like.
 */
package com.mivetix.Omegler;

import android.widget.EditText;
import android.widget.TextView;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class SpyInterestsCallback extends EventListenerAdapter {

	final OmegleSpy spy;

	SpyInterestsCallback(OmegleSpy spy) {
		this.spy = spy;
	}

	@Override
	public void onConnected(String sender, String message, String... eventTags) {
		spy.stranger1.handleMessage(spy.interests);
		// The label reads the text field itself, not spy.interests, so it shows whatever is typed
		// there now.
		String likes = ((EditText) spy.findViewById(R.id.interestTextField)).getText().toString();
		((TextView) spy.findViewById(R.id.likesText)).setText("Both strangers like: " + likes);

	}

}
