/*
 * Dialog button handler for the spy screen whose click method has an empty body.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class SpyCancelListener implements DialogInterface.OnClickListener {

	final OmegleSpy spy;

	SpyCancelListener(OmegleSpy spy) {
		this.spy = spy;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
