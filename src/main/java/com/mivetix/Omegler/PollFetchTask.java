package com.mivetix.Omegler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class PollFetchTask implements Runnable {
	final Omegler c;
	
	PollFetchTask(Omegler c) {
		this.c = c;
	}
	
	@Override
	public void run() {
		try {
			URL pollUrl = new URL("http://updates.example/Omegler/poll/poll.txt");
			URLConnection poll = pollUrl.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(poll.getInputStream()));
			String pollId = reader.readLine();
			String show = reader.readLine();
			reader.close();
			
			if (show.equals("yes")) {
				URL pollOptionsUrl = new URL("http://updates.example/Omegler/poll/" + pollId + "/options.txt");
				URLConnection pollOptions = pollOptionsUrl.openConnection();
				BufferedReader reader2 = new BufferedReader(new InputStreamReader(pollOptions.getInputStream()));
				String po = reader2.readLine();
				String no = reader2.readLine();
				String q = reader2.readLine();
				reader2.close();
				
				this.c.runOnUiThread(new PollDialogRunnable(this, pollId, q, po, no));
			} else {
				this.c.isLoading = false;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			this.c.isLoading = false;
		}
	}
}
