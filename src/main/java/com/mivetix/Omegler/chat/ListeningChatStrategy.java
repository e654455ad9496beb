/*
 * Strategy that relays stranger text through a ForwardingListener registered at construction.
 * attach, which setStrategy calls when replacing it, removes that listener so the relaying stops.
 */
package com.mivetix.Omegler.chat;

public class ListeningChatStrategy extends ChatStrategy {
	ForwardingListener listener = new ForwardingListener(this);

	public ListeningChatStrategy(OmegleClient client) {
		super(client);
		client.addListener(listener);
	}

	@Override
	public void handleMessage(String text, String... args) {}

	@Override
	public void attach() {
		client.removeListener(listener);
	}
}
