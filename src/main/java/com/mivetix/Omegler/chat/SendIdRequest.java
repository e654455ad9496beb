/*
 * Posts the chat ID to the stopped-typing endpoint through client.request and ignores the reply.
 */
package com.mivetix.Omegler.chat;

class SendIdRequest implements Runnable {
	final OmegleClient client;

	SendIdRequest(OmegleClient client) {
		this.client = client;
	}

	public void run() {
		client.request(OmegleClient.baseUrl+OmegleClient.stoppedTypingPath, true, "id", client.chatId);
	}
}
