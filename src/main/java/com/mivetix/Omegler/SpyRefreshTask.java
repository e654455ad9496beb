package com.mivetix.Omegler;

/**
 * Runs on its own thread: waits for the ended sessions to close, then starts a new pair on the
 * UI thread.
 */
class SpyRefreshTask implements Runnable {

	final SpyStartCallback callback;

	SpyRefreshTask(SpyStartCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		// The silent disconnect of the other session clears its chat id when it finishes, so the
		// new chats start only after it.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		callback.spy.runOnUiThread(new SpyRestartRunnable(this));
	}
}
