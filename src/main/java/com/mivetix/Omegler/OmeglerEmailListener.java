/*
 * Dialog button handler that opens email from the main screen by calling openEmailNow with a null
 * argument.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class OmeglerEmailListener implements DialogInterface.OnClickListener {

	final Omegler omegler;

	OmeglerEmailListener(Omegler omegler) {
		this.omegler = omegler;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		omegler.openEmailNow(null);
	}

}
