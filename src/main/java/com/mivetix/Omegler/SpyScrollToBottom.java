/*
 * Runnable that selects the last row of the spy list, bringing the newest message into view.
 */
package com.mivetix.Omegler;

import android.widget.ListView;

class SpyScrollToBottom implements Runnable {

    final OmegleSpy spy;
    final ListView list;

    SpyScrollToBottom(OmegleSpy spy, ListView list) {
        this.spy = spy;
        this.list = list;
    }

    @Override
    public void run() {
        // An empty list yields index -1.
        list.setSelection(list.getCount() - 1);
    }
}
