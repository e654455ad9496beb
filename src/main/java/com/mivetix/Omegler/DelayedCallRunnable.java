/*
 * Runs on the UI thread after DelayedCallTask's pause and calls the host's slideOut().
 */
package com.mivetix.Omegler;

class DelayedCallRunnable implements Runnable {
	final DelayedCallTask parent;
	
	DelayedCallRunnable(DelayedCallTask parent) {
		this.parent = parent;
	}
	
	@Override
	public void run() {
		this.parent.omegler.slideOut();
	}
}
