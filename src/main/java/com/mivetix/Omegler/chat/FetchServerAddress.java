/*
 * Picks the server to chat on. It resets the shared static base URL to a default, asks the status
 * endpoint for its server list and switches to the first listed name. It then schedules
 * StartChatRunnable on the UI thread, including after a failed lookup, in which case the default
 * server is used.
 */
package com.mivetix.Omegler.chat;

class FetchServerAddress implements Runnable {
	final OmegleClient client;

	FetchServerAddress(OmegleClient client) {
		this.client = client;
	}
	
	public void run() {
		OmegleClient.currentServer = "omegle.com/";
		OmegleClient.baseUrl = "http://omegle.com/";

		try {
			String res = client.request(OmegleClient.baseUrl+OmegleClient.statusPath, false);
			
			int posServerStart = res.indexOf("\"servers\": [\"");
			// For a reply containing "servers": ["a", "b"], the name taken is a, which is the text
			// from the first entry's opening quote up to the next quote, comma and space.
			String sub = res.substring("\"servers\": [\"".length()+posServerStart, res.length());
			int posServerEnd = sub.indexOf("\", ");
			String serverName = sub.substring(0, posServerEnd);
			OmegleClient.baseUrl = "http://"+serverName+"/";
			OmegleClient.currentServer = serverName+"/";

			System.out.println("RESULT: "+serverName);

		} catch (Exception err) {
			err.printStackTrace();
		}
		client.activity.runOnUiThread(new StartChatRunnable(this));
	}
	
}
