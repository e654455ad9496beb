/*
 * Submits a captcha answer on a background thread. The strings are logged, encoded as alternating
 * name=value pairs and posted to the server's recaptcha path. The whole reply is then passed to
 * client.onCaptchaAccepted. Any failure is logged and client.captchaPending is reset to false.
 */
package com.mivetix.Omegler.chat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

class PostDataRequest implements Runnable {
	final String[] data;
	final OmegleClient client;

	PostDataRequest(OmegleClient client, String[] data) {
		this.client = client;
		this.data = data;
	}

	public void run() {
		try {
			for (String param : data) {
				System.out.println("DATA: " + param);
			}
			String url = OmegleClient.baseUrl + OmegleClient.recaptchaPath;
			URLConnection conn = new URL(url).openConnection();

			String postData = "";
			boolean swap = false;
			for (String param : data) {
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

			BufferedReader reader = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));

			String line;
			// This local shadows the data field, so from here on data means the reply text, not
			// the posted strings.
			String data = "";
			while ((line = reader.readLine()) != null) {

				data += line;
			}
			reader.close();
			this.client.onCaptchaAccepted(data);
		} catch (Exception e) {
			e.printStackTrace();
			this.client.captchaPending = false;
		}
	}
}
