package com.mivetix.Omegler;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import java.io.File;

public class SavedChatsActivity extends Activity {
	
	MessageAdapter adapter;
	
	public void loadSavedChats(){
		adapter.clear();
		// The directory is created if absent so listFiles has a directory to read.
		File file = new File("" + getApplicationInfo().dataDir + "/ChatLogsDir/");
		if(!file.exists())
			file.mkdir();
		for(File f : file.listFiles()){
			// The title is the name before the last dot, so every file here needs a dot.
			String fileTitle = f.getName().substring(0, f.getName().lastIndexOf("."));
			adapter.add(fileTitle);
		} //Add them into chat list!
	} //Loads the user's saved chat list view
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_chats_old_layout);
		ListView list = (ListView)findViewById(R.id.savedChatsList);
		adapter = new MessageAdapter(this, R.layout.save_chat_listview_row);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new SavedChatClickListener(this));
		list.setOnItemLongClickListener(new SavedChatLongClickListener(this));
		loadSavedChats();
	}

}
