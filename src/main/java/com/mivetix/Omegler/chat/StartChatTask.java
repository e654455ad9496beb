/*
 * Opens a chat. In the background it posts to the start path with the client's topic and question
 * parameters appended to the URL. It feeds each reply line to client.onChatIDResponse, then trims
 * the stored ID. On the UI thread it starts the event poller if none is running and the client is
 * not disconnected. If the client was marked disconnected, stopChat is called after the request
 * and again after the UI step.
 */
package com.mivetix.Omegler.chat;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class StartChatTask extends AsyncTask{
	final OmegleClient client;
	
	public StartChatTask(OmegleClient c)
	{
		this.client=c;
	}
	
	//Send the start request to the server and read back the chat ID
	protected String requestChatId(String... params) {

		client.chatId = "";

		try {
			System.out.println("START URL: "+OmegleClient.baseUrl+OmegleClient.startPath + client.topicsParam + client.askParam);
			URLConnection conn = new URL(
					OmegleClient.baseUrl+OmegleClient.startPath + client.topicsParam + client.askParam)
					.openConnection();

			String postData = "";
			boolean swap = false;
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

				client.onChatIDResponse(line);
			}

			reader.close();

			// This drops the first and last character, so "abc" in quotes becomes abc. An ID
			// shorter than two characters throws and goes to the error path.
			client.chatId = client.chatId.substring(1,
					client.chatId.length() - 1);

			System.out.println("CHAT ID: " + client.chatId);

		} catch (Exception e) {
			// On failure, listeners hear of it both as a disconnect and as an ERROR event with a
			// readable message.
			client.notifyDisconnected();
			client.notifyEvent(
					"Could not connect to server, check your internet connection.", "ERROR");

			e.printStackTrace();
		}

		// The check comes after the request, so a disconnect made while the request was in flight
		// still stops the new chat.
		if (client.disconnected) {
			client.stopChat();
			System.out.println("BLOCK CONNECT");
		}

		return client.chatId;
	}

	//When the chat ID is aquired, start the event polling thread
	protected void onChatIdReceived(String chatId) {
		// The polling flag stops a second poller from starting while an earlier one is still
		// running.
		if (!client.polling && !client.disconnected) {
			
			client.createEventThread().start();
			
		}

		if ((client.disconnected )) {
			client.stopChat();
			System.out.println("BLOCK CONNECT");
		}

	}

	@Override
	protected Object doInBackground(Object[] params) {
		
		return requestChatId((String[]) params);
	}

	@Override
	protected void onPostExecute(Object arg) {
		onChatIdReceived((String) arg);
	}
	

}
