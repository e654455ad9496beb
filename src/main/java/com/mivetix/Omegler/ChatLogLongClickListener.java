/*
 * Shows a confirmation dialog before a saved chat log is deleted.
 */
package com.mivetix.Omegler;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ChatLogLongClickListener implements AdapterView.OnItemLongClickListener {
	final Omegler omegler;
	
	ChatLogLongClickListener(Omegler omegler) {
		this.omegler = omegler;
	}

	@Override
	public boolean onItemLongClick(AdapterView arg0, View view, int pos, long row) {
		AlertDialog.Builder b = new AlertDialog.Builder(this.omegler);
		b.setTitle("Delete Chat Log");
		b.setMessage("Do you really want to delete this chat log?");
		b.setPositiveButton("Delete", new DeleteChatLogListener(this, pos));
		b.setNegativeButton("Cancel", new CancelDeleteListener(this));
		
		AlertDialog dialog = b.create();
		dialog.show();
		
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;	
	}
}
