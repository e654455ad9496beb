/*
 * Polls the events endpoint for the current chat id every 200 ms until the id becomes null, and
 * turns each response into client notifications. Spy messages reach the UI thread with a side, and
 * typing and disconnect events call the client. Captcha events start fetching a challenge. The
 * polling flag stays true while the thread runs.
 */
package com.mivetix.Omegler.chat;

class EventPollThread extends Thread {
	final AskSpyClient client;

	EventPollThread(AskSpyClient omegleClient) {
		client = omegleClient;
	}

	@Override
	public void run() {
		client.polling = true;

		while (client.getChatId() != null) {
			String result = client.request(OmegleClient.baseUrl
					+ OmegleClient.eventsPath, true, "id", client.getChatId());

			System.out.println(result + "DATA");
			// A null result marks a failed request; the loop skips it and polls again.
			if (result != null) {
				if (result.contains("spyMessage")) {
					// The second stranger is shown on the right, and any other message on the
					// left.
					String id = result.contains("\"Stranger 2\",") ? "RIGHT"
							: "LEFT";
					String text = client.parseMessage(result);
					client.activity.runOnUiThread(new SpyMessageTask(this,
							text, id));
				} else if (result.contains("spyTyping"))
					client.notifyTyping();
				else if (result.contains("spyDisconnected"))
					client.disconnect();
				else if (result.contains("recaptchaRequired")) {
					final String start = "[\"recaptchaRequired\", \"";
					int index = result.indexOf(start);
					String rest = result.substring(index + start.length(),
							result.length());
					int end = rest.indexOf("\"]");
					String recaptchaId = rest.substring(0, end);
					System.out.println(result);
					System.out.println(recaptchaId + "CAPATCHA ID");
					new FetchCaptchaChallengeTask(client, recaptchaId)
							.execute(new String[0]);
				} else if (result.contains("recaptchaRejected"))
					new FetchCaptchaChallengeTask(client,
							client.getRecaptchaId()).execute(new String[0]);
				// This check stands apart from the chain above, since one response can carry both
				// a message and a connected event. The question is parsed first, so listeners
				// already see askQuery.
				if (result.contains("[\"connected\"]")) {
					if (result.contains("[\"question"))
						client.askQuery = client.parseAskedQuestion(result);
					client.notifyConnected();
				}
				client.notifyMessage("dataReceived", result);
			}
			// Re poll after .2 seconds
			try {
				Thread.sleep(200);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// No id, then thread is no longer polling
		client.polling = false;
	}
}
