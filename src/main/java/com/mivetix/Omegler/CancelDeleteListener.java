/*
 * The "Cancel" button of the delete-chat dialog.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final ChatLogLongClickListener parent;
	
	CancelDeleteListener(ChatLogLongClickListener parent) {
		this.parent = parent;
	}
	
	/**
	 * The body is empty because the button's default closing of the dialog is enough.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
	}
}
