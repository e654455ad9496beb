package com.mivetix.Omegler;

/**
 * Waits in the background while a connection is pending, and posts a single slow-connect warning
 * to the UI thread.
 */
class ConnectWaitThread extends Thread {

	final OmegleChat chat;

	ConnectWaitThread(OmegleChat chat) {
		this.chat = chat;
	}

	@Override
	public void run() {
		int count = 0;
		System.out.println("WAINT:G " + chat.connected);
		// Polls every 100 ms and warns the user once the wait passes roughly ten seconds.
		while (chat.connected && chat.chatConnection.isWaiting()) {
			try {
				// An interrupt is logged and polling continues.
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This first passes on the 102nd pass, about 10.2 s in; the break stops a repeat
			// warning.
			if (count > 100) {
				chat.runOnUiThread(new ConnectTimeoutNotifier(this));
				break;
			}
			count++;
		}
		System.out.println("WAITING FALSE: " + chat.connected);
	}
}
