/*
 * Waits 500 ms on a background thread, then posts DelayedCallRunnable to the UI thread.
 */
package com.mivetix.Omegler;

class DelayedCallTask implements Runnable {
	final Omegler omegler;
	
	DelayedCallTask(Omegler omegler) {
		this.omegler = omegler;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500L);
		} catch (Exception ex) {
			// An interrupted sleep is only printed, and the post still happens.
			ex.printStackTrace();
		}
		this.omegler.runOnUiThread(new DelayedCallRunnable(this));
	}
}
