/*
 * Restarts a spy session for the refresh task: it clears messages, gives both strangers the stored
 * question, sends the interests to stranger one and the answer to stranger two, then connects
 * both.
 */
package com.mivetix.Omegler;

class SpyRestartRunnable implements Runnable {

	final SpyRefreshTask task;

	SpyRestartRunnable(SpyRefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.spy.messages.clear();
		task.callback.spy.stranger1.setQuestion(task.callback.spy.question);
		task.callback.spy.stranger2.setQuestion(task.callback.spy.question);
		task.callback.spy.stranger1.handleMessage(task.callback.spy.interests);
		task.callback.spy.stranger2.handleMessage(task.callback.spy.answer);
		// Both strangers are fully set up before either connects.
		task.callback.spy.stranger1.connect();
		task.callback.spy.stranger2.connect();
	}

}
