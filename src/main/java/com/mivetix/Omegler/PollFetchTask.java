/*
 * Fetches the current poll on a background thread. The first file gives the poll id and a show
 * flag. When the flag is "yes", a second file under that id gives the labels and the question, and
 * a PollDialogRunnable is posted to the UI thread. On every other path, the host's isLoading flag
 * is cleared here.
 */
package com.mivetix.Omegler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class PollFetchTask implements Runnable {
	final Omegler omegler;
	
	PollFetchTask(Omegler omegler) {
		this.omegler = omegler;
	}
	
	@Override
	public void run() {
		try {
			URL pollUrl = new URL("http://updates.example/Omegler/poll/poll.txt");
			URLConnection poll = pollUrl.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(poll.getInputStream()));
			// The first line holds the poll id and the second holds the show flag.
			String pollId = reader.readLine();
			String show = reader.readLine();
			reader.close();
			
			if (show.equals("yes")) {
				URL pollOptionsUrl = new URL("http://updates.example/Omegler/poll/" + pollId + "/options.txt");
				URLConnection pollOptions = pollOptionsUrl.openConnection();
				BufferedReader optionsReader = new BufferedReader(new InputStreamReader(pollOptions.getInputStream()));
				// The options file is ordered yes label, no label, then question, which differs
				// from the constructor's argument order.
				String yes = optionsReader.readLine();
				String no = optionsReader.readLine();
				String question = optionsReader.readLine();
				optionsReader.close();
				
				this.omegler.runOnUiThread(new PollDialogRunnable(this, pollId, question, yes, no));
			} else {
				this.omegler.isLoading = false;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			// A failed fetch still ends the loading state.
			this.omegler.isLoading = false;
		}
	}
}
