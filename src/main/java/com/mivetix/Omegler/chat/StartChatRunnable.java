/*
 * Runs on the UI thread once a server has been chosen, and creates and executes a new
 * StartChatTask with no parameters.
 */
package com.mivetix.Omegler.chat;

class StartChatRunnable implements Runnable {
	final FetchServerAddress fetcher;

	StartChatRunnable(FetchServerAddress fetcher) {
		this.fetcher = fetcher;
	}

	public void run() {
		new StartChatTask(fetcher.client).execute(new String[0]);
	}
}
