/*
 * Runnable that selects the list's last row, which scrolls the chat to its newest message.
 */
package com.mivetix.Omegler;

import android.widget.ListView;

class ScrollToBottomTask implements Runnable {
	final OmegleAskSpy spy;
	final ListView listView;

	ScrollToBottomTask(OmegleAskSpy spySelf, ListView lv) {
		spy = spySelf;
		listView = lv;
	}

	@Override
	public void run() {
		// getCount minus one is the index of the last row; 10 rows give 9.
		listView.setSelection(listView.getCount() - 1);
	}
}
