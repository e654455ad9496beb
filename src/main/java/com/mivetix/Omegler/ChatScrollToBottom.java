/*
 * Runnable that selects the last row of the chat list, which brings the newest message into view.
 */
package com.mivetix.Omegler;

import android.widget.ListView;

class ChatScrollToBottom implements Runnable {

	final OmegleChat chat;
	final ListView list;

	ChatScrollToBottom(OmegleChat chat, ListView list) {
		this.chat = chat;
		this.list = list;
	}

	@Override
	public void run() {
		// With 12 rows this selects index 11; an empty list gives -1.
		list.setSelection(list.getCount() - 1);
	}
}
