package com.mivetix.Omegler.chat;

/**
 * One chat with one stranger over an OmegleClient, as the spy and discuss screens hold it.
 */
public class ChatConnection extends ChatStrategy {
	String question = "";

	public ChatConnection(OmegleClient client) {
		super(client);
	}

	/**
	 * Configures the next chat: a non-empty text is the list of interests to search with.
	 */
	@Override
	public void handleMessage(String text, String... args) {
		if (text != null && !text.trim().equals(""))
			client.setTopics(OmegleClient.splitList(text.trim()));
		else
			client.clearTopics();
	}

	@Override
	public void attach() {
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * The question the server sent with the stranger, else the one that was set
	 */
	public String getQuestion() {
		return client.getLastMessage().equals("") ? question : client.getLastMessage();
	}

	/**
	 * Starts a new chat as configured
	 */
	public void connect() {
		client.reconnect();
	}

	/**
	 * Ends the chat without a second disconnect notice
	 */
	public void endSession() {
		client.stopChat();
	}

	public void sendMessage(String text) {
		client.sendMessage(text);
	}

	public void addListener(ChatListener listener) {
		client.addListener(listener);
	}

	public void disconnect() {
		client.disconnect();
	}
}
