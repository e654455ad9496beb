/*
 * Sends a chat message in the background. The strings passed to execute are posted to the send
 * path as alternating encoded name=value pairs, and the reply is read whole. Completion then runs
 * DataReceivedTask on the UI thread. Errors are only logged, and the completion step still runs
 * with an empty reply.
 */
package com.mivetix.Omegler.chat;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class SendMessageTask extends AsyncTask{
	final OmegleClient client;
	
	public SendMessageTask(OmegleClient c)
	{
		this.client=c;
	}
	
	//Post the message parameters to the server's send endpoint
	protected String sendMessageRequest(String... params) {
	
		
		// If the request fails this stays empty, so an empty string, not null, reaches
		// onMessageSent.
		String response = "";
		
		try {
			URLConnection conn = new URL(
					OmegleClient.baseUrl+OmegleClient.sendPath).openConnection();

			String postData = "";
			boolean swap = false;
			// ("id","x","msg","hi there") becomes "id=x&msg=hi+there&", because URLEncoder turns
			// spaces into plus signs.
			for (String param : params) {
				postData += URLEncoder.encode(param, "UTF-8");

				swap = !swap;
				if (swap) {
					postData += "=";
				} else {
					postData += "&";
				}

			}
			conn.setDoOutput(true);
			conn.getOutputStream().write(postData.getBytes());

			// Get the response
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			String line;
			while ((line = reader.readLine()) != null) {
				response += line;
			}
			
			reader.close();
			System.out.println("DONE SEND MESSAGE");
				

		} catch (Exception e) {

			e.printStackTrace();
		}
		return response;
	}

	//Report the sent message on the UI thread
	protected void onMessageSent(String response) {
		// This is already on the UI thread, so runOnUiThread executes DataReceivedTask
		// immediately. The server's reply is not passed along.
		client.activity.runOnUiThread(new DataReceivedTask(this));
	
	}

	@Override
	protected Object doInBackground(Object[] params) {
		
		return sendMessageRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(Object arg) {
		onMessageSent((String) arg);
	}
	

}
