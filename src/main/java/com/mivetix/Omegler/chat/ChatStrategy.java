/*
 * Base for chat behaviours held by the client. setStrategy calls attach on the outgoing strategy
 * before replacing it, and DefaultEventListener hands stranger text to handleMessage.
 */
package com.mivetix.Omegler.chat;

public abstract class ChatStrategy {
	OmegleClient client;

	public ChatStrategy(OmegleClient client) {
		this.client = client;
	}

	public OmegleClient getClient() {
		return client;
	}

	public abstract void handleMessage(String text, String... args);

	public abstract void attach();
}
