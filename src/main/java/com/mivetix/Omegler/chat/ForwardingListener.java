/*
 * Sends each stranger line straight back out through the owning strategy's client, relaying what
 * the stranger says.
 */
package com.mivetix.Omegler.chat;

class ForwardingListener extends EventListenerAdapter {
	final ListeningChatStrategy owner;

	ForwardingListener(ListeningChatStrategy self) {
		owner = self;
	}

	@Override
	public void onStrangerJoined(String event, String id, String... vals) {
		owner.getClient().sendMessage(event);
	}
}
