/*
 * Dialog button handler for the discussion screen; its click method has an empty body, so clicking
 * changes nothing.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class DiscussDialogCancelListener implements DialogInterface.OnClickListener {

	final OmegleDiscuss discuss;

	DiscussDialogCancelListener(OmegleDiscuss discuss) {
		this.discuss = discuss;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

}
