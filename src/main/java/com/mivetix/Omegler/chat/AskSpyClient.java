/*
 * Client variant for question mode: it sends the question as an ask parameter, reads spy messages
 * tagged with a stranger number, and polls events with EventPollThread.
 */
package com.mivetix.Omegler.chat;

import android.app.Activity;

public class AskSpyClient extends OmegleClient {
	String askQuery = "";

	public AskSpyClient(Activity activity) {
		super(activity);
	}

	/**
	 * Replaces only spaces with %20, so "why so" becomes "why%20so"; every other character passes
	 * unchanged.
	 */
	private String encodeSpaces(String text) {
		String result = "";
		for (int i = 0; i < text.length(); i++) {
			String out = Character.toString(text.charAt(i));
			if (out.equals(" "))
				out = "%20";
			result += out;
		}
		return result;
	}

	final String questionStart = "[\"question\", \"";

	/**
	 * Returns the text after the question marker, up to the next closing quote and bracket;
	 * ["question", "Who?"] gives Who?.
	 */
	final String parseAskedQuestion(String data) {
		int index = data.indexOf(questionStart);
		data = data.substring(index + questionStart.length(), data.length());
		int end = data.indexOf("\"]");
		data = data.substring(0, end);
		return data;
	}

	@Override
	public String parseMessage(String data) {
		String id = "1";
		// A "Stranger 2" tag selects that stranger's marker; otherwise the Stranger 1 marker is
		// used.
		if (data.contains("\"Stranger 2\","))
			id = "2";
		final String start = "[\"spyMessage\", \"Stranger " + id + "\", \"";
		int index = data.indexOf(start);
		data = data.substring(index + start.length(), data.length());
		int end = data.indexOf("\"]");
		data = data.substring(0, end);
		return data;
	}

	public void parseQuestion(String message) {
		askQuery = encodeSpaces(message);
		// setAskParam adds a leading &, so the stored parameter becomes &ask=why%20so.
		setAskParam("ask=" + askQuery);
	}

	@Override
	public String getLastMessage() {
		return askQuery;
	}

	@Override
	public Thread createEventThread() {
		return new EventPollThread(this);
	}
}
