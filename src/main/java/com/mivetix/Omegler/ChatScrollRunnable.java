package com.mivetix.Omegler;

import android.widget.ListView;

/**
 * A Runnable that moves the ListView of the ViewChatActivity to its first item.
 * @hide
 *
 */
class ChatScrollRunnable implements Runnable {
	/**
	 * The ViewChatActivity instance.
	 */
	final ViewChatActivity activity;
	
	/**
	 * The ListView to scroll.
	 */
	final ListView listView;
	
	/**
	 * The constructor for the runnable.
	 * @param activity The ViewChatActivity instance
	 * @param listView The ListView to scroll
	 */
	ChatScrollRunnable(ViewChatActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}
	
	/**
	 * Called when the runnable is run.
	 */
	@Override
	public void run() {
		// Selects the first item after any header views, which brings the list to its top. Running
		// it as a Runnable lets it wait until layout.
		listView.setSelectionAfterHeaderView();
	}
}
