/*
 * Makes a plain tap on a list row open the list's context menu for that row.
 */
package com.mivetix.Omegler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemContextListener implements AdapterView.OnItemClickListener {
	final OmegleAskSpy spy;
	final ListView listView;

	ListItemContextListener(OmegleAskSpy spySelf, ListView lv) {
		spy = spySelf;
		listView = lv;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// The tapped row view v is passed, so the menu is built for that row.
		listView.showContextMenuForChild(v);
	}
}
