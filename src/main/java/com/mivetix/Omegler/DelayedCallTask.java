package com.mivetix.Omegler;

class DelayedCallTask implements Runnable {
	final Omegler c;
	
	DelayedCallTask(Omegler c) {
		this.c = c;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(500L);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		this.c.runOnUiThread(new DelayedCallRunnable(this));
	}
}
