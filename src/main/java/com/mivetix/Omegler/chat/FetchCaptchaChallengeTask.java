/*
 * Fetches a reCAPTCHA challenge token for a site key in the background and cuts it out of the
 * reply text. On the UI thread it then passes the key and the token to client.onCaptcha. Execute
 * needs no parameters because the key is supplied at construction.
 */
package com.mivetix.Omegler.chat;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class FetchCaptchaChallengeTask extends AsyncTask{
	final OmegleClient client;
	String response = "";
	/**
	 * The site key is sent as the k query parameter and is concatenated into the URL without
	 * encoding.
	 */
	String captchaKey = "";
	
	public FetchCaptchaChallengeTask(OmegleClient c,String key)
	{
		this.client=c;
		captchaKey=key;
	}
	
	//Fetch the reCAPTCHA challenge for the captcha key
	protected String fetchChallenge(String... params) {
		
		
		try {
			
			String url = "http://www.google.com/recaptcha/api/challenge?k="+captchaKey+"&ajax=1&cachestop=0.34919850158610977";
			
			URLConnection conn = new URL(url
					).openConnection();

			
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
		System.out.println(response);
		
		// A failed fetch, or a reply without the challenge, yields no challenge.
		if (!response.contains("challenge : '")) return null;
		// This keeps everything after the marker. For example, a reply "... challenge : 'abc123',
		// ..." leaves "abc123', ...", and the next step cuts at the first quote to give "abc123".
		String challenge = response.substring("challenge : '".length()+ response.indexOf("challenge : '"),response.length());
		
		response = challenge.substring(0,challenge.indexOf("'"));
		
		return response;
	}

	//Hand the captcha key and challenge to the client
	protected void deliverChallenge(String challenge) {
		
		// A null challenge means the fetch failed or the marker was missing, so nothing is
		// delivered.
		if (challenge != null) client.onCaptcha(captchaKey,response);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		
		return fetchChallenge();
	}

	@Override
	protected void onPostExecute(Object arg) {
		deliverChallenge((String) arg);
	}
	

}
