/*
 * Dialog button handler that leaves spy mode: it sets leaving and closing, disconnects both
 * strangers, then finishes the screen.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class SpyDisconnectListener implements DialogInterface.OnClickListener {

	final OmegleSpy spy;

	SpyDisconnectListener(OmegleSpy spy) {
		this.spy = spy;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		spy.leaving = true;
		spy.closing = true;
		spy.stranger1.disconnect();
		spy.stranger2.disconnect();
		spy.fakeFinish();
	}
}
