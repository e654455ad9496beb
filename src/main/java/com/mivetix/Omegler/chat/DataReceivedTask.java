/*
 * Reports dataReceived through the send task's client, and that call posts the listener work to
 * the UI thread.
 */
package com.mivetix.Omegler.chat;

class DataReceivedTask implements Runnable {
	final SendMessageTask task;

	DataReceivedTask(SendMessageTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.client.notifyMessage("dataReceived");
	}
}
