/*
 * Strategy that does nothing; the client starts with it until setStrategy replaces it.
 */
package com.mivetix.Omegler.chat;

public class IdleChatStrategy extends ChatStrategy {
	public IdleChatStrategy(OmegleClient client) {
		super(client);
	}

	@Override
	public void handleMessage(String text, String... args) {}

	@Override
	public void attach() {}
}
