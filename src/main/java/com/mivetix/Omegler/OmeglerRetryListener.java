/*
 * Dialog button handler that shows the main screen's captcha tip on every click, whatever the
 * button.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class OmeglerRetryListener implements DialogInterface.OnClickListener {

	final Omegler omegler;

	OmeglerRetryListener(Omegler omegler) {
		this.omegler = omegler;
	}

	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		omegler.showCaptchaTip();

	}

}
