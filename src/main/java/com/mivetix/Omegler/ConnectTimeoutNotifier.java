/*
 * UI-thread task posted by the connect wait thread; it adds a centered error notice to the chat
 * saying the match is taking long.
 */
package com.mivetix.Omegler;

import android.view.Gravity;

class ConnectTimeoutNotifier implements Runnable {

	final ConnectWaitThread thread;

	ConnectTimeoutNotifier(ConnectWaitThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.chat.addMessage("Its taking longer than usual to connect. It seems there aren't enough strangers online with the same interests as you. Try changing or removing some of your interests.", Gravity.CENTER, "ERROR");
	}
}
