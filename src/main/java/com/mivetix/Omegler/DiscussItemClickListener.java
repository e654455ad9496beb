/*
 * Item click handler for the discussion list that opens the list's context menu for the tapped row
 * view; the position and id are not used.
 */
package com.mivetix.Omegler;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class DiscussItemClickListener implements AdapterView.OnItemClickListener {

    final OmegleDiscuss discuss;
    final ListView list;

    DiscussItemClickListener(OmegleDiscuss discuss, ListView list) {
        this.discuss = discuss;
        this.list = list;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        list.showContextMenuForChild(view);
    }
}
