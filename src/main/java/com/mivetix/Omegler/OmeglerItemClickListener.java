/*
 * Click handler for the saved-chat list that opens the chat viewer for the tapped entry.
 */
package com.mivetix.Omegler;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OmeglerItemClickListener implements AdapterView.OnItemClickListener {

	final Omegler omegler;


	OmeglerItemClickListener(Omegler omegler) {
		this.omegler = omegler;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// Each adapter item must be a String; it is passed to the viewer as the saveFileName
		// extra.
		String content = (String) omegler.savedChatsAdapter.getItem(position);
		Intent mainIntent = new Intent(omegler,
				ViewChatActivity.class);
		mainIntent.putExtra("saveFileName", content);
		omegler.startActivity(mainIntent);
	}
}
