/*
 * Dialog button handler that keeps a reference to the spy activity and takes no action when
 * clicked.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final OmegleAskSpy spy;

	CancelClickListener(OmegleAskSpy spySelf) {
		spy = spySelf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
