package com.mivetix.Omegler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A listener that is activated every time an item in the chat list is clicked. It opens the context menu for the tapped item.
 * @hide
 *
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The ViewChatActivity instance.
	 */
	final ViewChatActivity activity;
	
	/**
	 * The ListView used for the chat list.
	 */
	final ListView listView;
	
	/**
	 * The constructor for the listener.
	 * @param activity The ViewChatActivity instance.
	 * @param listView The ListView used for the chat list.
	 */
	ChatItemClickListener(ViewChatActivity activity, ListView listView) {
		this.activity = activity;
		this.listView = listView;
	}
	
	/**
	 * This method is called when an item in the chat list is tapped.
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, final int position, long id) {
		// A plain tap opens the same context menu a long press would. The list must be registered
		// for context menus, or nothing appears.
		listView.showContextMenuForChild(view);
	}
}
