/*
 * Connect listener that passes the discussion's topic to the connection's handleMessage; only the
 * connect event is overridden.
 */
package com.mivetix.Omegler;

import com.mivetix.Omegler.chat.EventListenerAdapter;

class DiscussSendCallback extends EventListenerAdapter {

	final OmegleDiscuss discuss;

	DiscussSendCallback(OmegleDiscuss discuss) {
		this.discuss = discuss;
	}

	@Override
	public void onConnected(String sender, String message, String... eventTags) {
		discuss.connection.handleMessage(discuss.topic);

	}


}
