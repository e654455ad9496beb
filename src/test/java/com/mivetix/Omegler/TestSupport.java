package com.mivetix.Omegler;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: waiting on the app's threads, and a second stranger that speaks the chat
 * server's protocol over HTTP.
 */
class TestSupport {

	/** Runs the main looper until the condition holds, failing after 30 seconds. */
	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("timed out waiting for " + what);
	}

	static String post(String path, String... form) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://front1.omegle.com/" + path).openConnection();
			conn.setDoOutput(true);
			StringBuilder body = new StringBuilder();
			for (int i = 0; i + 1 < form.length; i += 2)
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder answer = new StringBuilder();
			for (String line; (line = in.readLine()) != null;)
				answer.append(line);
			in.close();
			return answer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The other stranger: "" for a plain chat, or "&topics=[\"a\"]", "&wantsspy=1", "&ask=q". */
	static class Stranger {
		final String id;
		final StringBuilder events = new StringBuilder();

		Stranger(String query) {
			String answer = post("start?rcs=1&spid=" + query);
			id = answer.substring(1, answer.length() - 1);
		}

		/** Polls the server, idling the app between polls, until the events hold the text. */
		void await(String text) {
			waitFor("stranger event " + text, () -> {
				events.append(post("events", "id", id));
				return events.toString().contains(text);
			});
		}

		void send(String message) {
			post("send", "id", id, "msg", message);
		}

		void typing() {
			post("typing", "id", id);
		}

		void disconnect() {
			post("disconnect", "id", id);
		}
	}
}
