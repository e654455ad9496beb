/*
 * Posts a poll answer as a form-encoded HTTP request on a background thread and prints the
 * server's reply. The poll id and two result counts go into a flat key/value array, which is
 * turned into form pairs. Errors are only printed, so a failed submit leaves no other trace.
 */
package com.mivetix.Omegler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

class PollSubmitTask implements Runnable {
	final Omegler omegler;
	final String pollId;
	final int result1;
	final int result2;
	
	PollSubmitTask(Omegler omegler, String pollId, int result1, int result2) {
		this.omegler = omegler;
		this.pollId = pollId;
		this.result1 = result1;
		this.result2 = result2;
	}
	
	@SuppressWarnings("unused")
	@Override
	public void run() {
		try{
			// Keys sit at even indexes and their values at the following odd indexes.
			String [] keyValues = new String[]{"pollID", this.pollId, "result1", Integer.toString(this.result1), "result2", Integer.toString(this.result2)};

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("http://updates.example/Omegler/php/submitPoll.php");

			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

			int i = 0;

			// Each pass reads a key, moves i to its value, then steps past it. With 6 entries, i
			// goes 0 → 2 → 4 → 6, which gives three pairs. An odd trailing key would be skipped by
			// the bound length-1.
			while (i < keyValues.length-1) {
				String key = keyValues[i];
				String value = keyValues[i+=1];
				System.out.println("KEY: " + key + " VALUE " + value);
				nameValuePairs.add(new BasicNameValuePair(key, value));
				i++;
			}

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			// The reply body is read line by line and printed between marker lines.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			System.out.println("--------|--------------");
			String webLine = "";
			String line = "";

			while((line = reader.readLine()) != null) {
				System.out.println(line);
				webLine += line;
			}
			reader.close();
			// Shutting down the connection manager frees the connection this client opened.
			httpclient.getConnectionManager().shutdown();
			System.out.println("----------------------");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
