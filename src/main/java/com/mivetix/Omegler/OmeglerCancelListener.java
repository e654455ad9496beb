/*
 * Dialog button handler for the main screen whose click method has an empty body.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class OmeglerCancelListener implements DialogInterface.OnClickListener {

	final Omegler omegler;

	OmeglerCancelListener(Omegler omegler) {
		this.omegler = omegler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

}
