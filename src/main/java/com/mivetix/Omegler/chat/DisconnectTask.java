/*
 * Ends the current chat off the UI thread. doInBackground posts the given strings to the server's
 * disconnect path as alternating encoded name=value pairs, collects the reply and clears
 * client.chatId. onPostExecute then runs on the UI thread to notify the client. The silent flag
 * only suppresses notifyDisconnected, and the "disconnect" message is sent either way.
 */
package com.mivetix.Omegler.chat;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class DisconnectTask extends AsyncTask{
	final OmegleClient client;
	String response = "";
	/**
	 * When true, listeners are not told through notifyDisconnected, but the "disconnect" message
	 * is still sent.
	 */
	boolean silent=false;
	public DisconnectTask(OmegleClient c)
	{
		this.client=c;
	}
	
	public DisconnectTask(OmegleClient c,boolean isSilent)
	{
		this.client=c;
		silent=isSilent;
	}
	//Send the disconnect request to the server and clear the chat ID
	protected String sendDisconnect(String... params) {
	
		
		
		try {
			URLConnection conn = new URL(
					OmegleClient.baseUrl+OmegleClient.disconnectPath).openConnection();

			String postData = "";
			boolean swap = false;
			// Strings alternate name and value, so ("id","abc") becomes "id=abc&". An odd count
			// leaves a trailing name followed by "=".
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

		} catch (Exception e) {

			e.printStackTrace();
		}
		// This runs even when the request failed, so the poll loop, which continues only while
		// chatId is non-null, stops after its current pass.
		client.chatId = null;
		return response;
	}

	//Notify the client that the chat was disconnected
	protected void onDisconnectDone(String response) {
		if(!silent){
		client.notifyDisconnected();
		}
		client.notifyMessage("disconnect", client.chatId, "DISCONNECT");

	}

	@Override
	protected Object doInBackground(Object[] params) {
		
		return sendDisconnect((String[]) params);
	}

	@Override
	protected void onPostExecute(Object arg) {
		onDisconnectDone((String) arg);
	}
	

}
