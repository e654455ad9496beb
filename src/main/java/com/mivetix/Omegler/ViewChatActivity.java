/*
 * Shows a saved chat log, named by the "saveFileName" extra, in a list. It offers saving the log
 * as images, opening its texts as plain text and copying one message from a long-press menu. All
 * three read the adapter that onCreate loads.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

public class ViewChatActivity extends Activity {
	
	ChatAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_chat_layout);
		ListView listView = (ListView)findViewById(R.id.chatList);
		adapter = ChatUtils.loadChatLog(this, getIntent().getStringExtra("saveFileName"));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ChatItemClickListener(this, listView));
		registerForContextMenu(listView);
		// post runs the runnable after the list's pending layout, once the loaded rows exist.
		listView.post(new ChatScrollRunnable(this, listView));
	}
	
	public void saveAsImages(View view){
		ChatUtils.saveChatAsImages(adapter);
	}
	
	public void openPlainText(View view){
		// The array is sized by the adapter count, so an empty log opens PlainTextActivity with an
		// empty array.
		String[] messages = new String[adapter.getCount()];
		for(int i = 0; i < messages.length; i++){
			messages[i] = ((ChatMessage)adapter.getItem(i)).getText();
		}
		Intent intent = new Intent(this, PlainTextActivity.class);
		intent.putExtra("messages", messages);
		startActivity(intent);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Message Options");
		menu.add(0, 1, 0, "Copy");
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item){
		return ChatUtils.copyMessage(this, adapter, item);
	}
}
