/*
 * Dialog button handler for the spy screen whose click method has an empty body.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class SpyNeutralListener implements DialogInterface.OnClickListener {

	final OmegleSpy spy;

	SpyNeutralListener(OmegleSpy spy) {
		this.spy = spy;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
