/*
 * Dialog button handler for the main screen whose click method has an empty body.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class OmeglerOkListener implements DialogInterface.OnClickListener {

	final Omegler omegler;

	OmeglerOkListener(Omegler omegler) {
		this.omegler = omegler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
