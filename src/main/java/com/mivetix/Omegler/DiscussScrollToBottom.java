/*
 * Runnable that selects the last row of the discussion list, bringing the newest message into
 * view.
 */
package com.mivetix.Omegler;

import android.widget.ListView;

class DiscussScrollToBottom implements Runnable {

    final OmegleDiscuss discuss;
    final ListView list;

    DiscussScrollToBottom(OmegleDiscuss discuss, ListView list) {
        this.discuss = discuss;
        this.list = list;
    }

    @Override
    public void run() {
        // With an empty list the selection index is -1.
        list.setSelection(list.getCount() - 1);
    }
}
