package com.mivetix.Omegler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A tap on a message opens its context menu, the same as a long press.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final OmegleChat chat;
	final ListView list;

	ItemClickListener(OmegleChat chat, ListView list) {
		this.chat = chat;
		this.list = list;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		list.showContextMenuForChild(view);
	}
}
