/*
 * Deletes the chat log chosen in the confirmation dialog and refreshes the list.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

import java.io.File;

class DeleteChatLogListener implements DialogInterface.OnClickListener {
	final ChatLogLongClickListener parent;
	final int pos;
	
	DeleteChatLogListener(ChatLogLongClickListener parent, int pos) {
		this.parent = parent;
		this.pos = pos;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		String chatName = (String) this.parent.omegler.savedChatsAdapter.getItem(this.pos);
		
		// The item name maps to a file in the app's data directory, for example "chat1" becomes
		// dataDir/ChatLogsDir/chat1.txt.
		File toDelete = new File(this.parent.omegler.getApplicationInfo().dataDir + "/ChatLogsDir/" + chatName + ".txt");
		toDelete.delete();
		// The list is reloaded whether or not delete() succeeded.
		this.parent.omegler.loadSavedChats();
	}
}
