package com.mivetix.Omegler.chat;

class DataReceivedTask implements Runnable {
	final SendMessageTask strategy;

	DataReceivedTask(SendMessageTask strat) {
		strategy = strat;
	}

	@Override
	public void run() {
		strategy.client.notifyMessage("dataReceived");
	}
}
