/*
 * Polls the events endpoint about once a second while the client has a chat ID. Each reply is
 * checked for event markers by substring: connection, messages, common likes, typing, stranger
 * leaving and captcha requests. The raw reply is then reported as "dataReceived". The markers are
 * checked independently, so one reply can trigger several handlers. The constructor sets
 * client.polling, which StartChatTask checks before starting a poller, and run clears it once
 * chatId becomes null.
 */
package com.mivetix.Omegler.chat;

class PollEventsThread extends Thread {
	final OmegleClient client;

	public PollEventsThread(OmegleClient client) {
		this.client = client;
		// The flag is set in the constructor, so it is already true before start is called.
		client.polling = true;

		System.out
				.println("-----------------------------RUN------------------------------");


	}

	public void run() {
		// The condition is checked only between passes, so a cleared ID takes effect after the
		// current request and the one-second sleep.
		while (this.client.chatId != null) {

			System.out.println("START");
			String s = this.client.request(OmegleClient.baseUrl+OmegleClient.eventsPath, true, "id", this.client.chatId);
			System.out.println(s + "DATA");

			if (s != null) {
				if (s.contains("[\"connected\"]")) {

					// When a question marker arrives in the same reply as the connect marker, its
					// parsed text is stored as the client's last message before listeners hear of
					// the connection.
					if (s.contains("[\"question")) {
						this.client.lastMessage = this.client.parseQuestionEvent(s);
					}
					this.client.notifyConnected();
				}

				if (s.contains("gotMessage")) {
					final String message = this.client.parseMessage(s);
					this.client.activity
							.runOnUiThread(new ShowMessageRunnable(this, message));
					
				}
				if (s.contains("[\"commonLikes\"")) {
					String[] likes = this.client.parseCommonLikes(s);
					System.out.println("-------------->");
					for (String like:likes)
					{
						System.out.print(like+"-");
					}
					this.client.notifyCommonLikes(likes);
				}
				if (s.contains("[\"typing\"]")) {
					this.client.notifyTyping();
				}

				if (s.contains("[\"strangerDisconnected\"]")) {
					this.client.disconnect();

				}

				if (s.contains("[\"recaptchaRequired\"")) {
					// For a reply containing ["recaptchaRequired", "KEY"], this takes the text
					// after the marker and cuts it at the next quote-bracket, giving KEY. KEY is
					// the site key handed to FetchCaptchaChallengeTask.
					String captcha = s.substring(
							"[\"recaptchaRequired\", \"".length()
									+ s.indexOf("[\"recaptchaRequired\", \""),
							s.length());
					String captchaId = captcha.substring(0,
							captcha.indexOf("\"]"));
					System.out.println(s);
					System.out.println(captchaId + "CAPATCHA ID");
					 
					FetchCaptchaChallengeTask fetchTask = new FetchCaptchaChallengeTask(this.client,captchaId);
					fetchTask.execute(new String[0]);
					
				}
				if (s.contains("[\"recaptchaRejected\"")) {
					// A rejected answer fetches a fresh challenge using the key stored on the
					// client as recaptchaId.
					FetchCaptchaChallengeTask fetchTask = new FetchCaptchaChallengeTask(this.client,this.client.recaptchaId);
					fetchTask.execute(new String[0]);
				}
				this.client.notifyMessage("dataReceived", s);
			}
			try {
				// This paces requests at one per second. An interruption is only logged, and
				// polling continues.
				Thread.sleep(1000L);
			} catch (Exception err) {
				err.printStackTrace();
			}
		}
		this.client.polling = false;
	}
}
