package com.mivetix.Omegler;

import android.view.View;

/**
 * Keeps the chat at its last row when the list's height changes, as when the keyboard opens.
 */
class LayoutChangeListener implements View.OnLayoutChangeListener {

	final OmegleChat chat;

	LayoutChangeListener(OmegleChat chat) {
		this.chat = chat;
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (bottom != oldBottom)
			chat.scrollToBottom();
	}
}
