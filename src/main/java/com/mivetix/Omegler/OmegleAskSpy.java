package com.mivetix.Omegler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.mivetix.Omegler.chat.AskSpyClient;

/**
 * Question screen: two strangers who chose to discuss get the user's question, and the user
 * watches both sides (Stranger 1 on the left, Stranger 2 on the right).
 */
public class OmegleAskSpy extends Activity
{
	final int REQUEST_CAPTCHA = 1;
	final int REQUEST_SAVE = 3;

	AskSpyClient client;
	/**
	 * The ask= parameter every new pair is started with.
	 */
	String query;
	ChatAdapter messages;

	boolean autoReconnect = false;
	boolean reconnecting = false;
	/**
	 * True while the screen is in front or notifications are off: showNotice is not called then.
	 */
	boolean silenced = true;
	boolean disconnectRequested = false;
	boolean leaving = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ask_spy_layout);

		ListView messagesList = (ListView) findViewById(R.id.messagesView);
		messages = new ChatAdapter(this, R.layout.listview_item_row);
		messagesList.setAdapter(messages);
		messagesList.setOnItemClickListener(new ListItemContextListener(this, messagesList));
		registerForContextMenu(messagesList);

		client = new AskSpyClient(this);
		client.parseQuestion(getIntent().getStringExtra("question"));
		query = "ask=" + client.getLastMessage();
		refreshList();
	}

	/**
	 * Shows the list again. Once a pair has ended (and the user stays), it starts a new pair with
	 * the same question; the first pair starts here too.
	 */
	void refreshList()
	{
		messages.notifyDataSetChanged();
		if (leaving || client.isConnected() || client.isWaiting())
			return;
		// ReconnectListener restarts the client, which drops a ChatClearListener, and sets the
		// question again; then the screen's handler goes back on.
		new ReconnectListener(this).onConnected("reconnect", null);
		client.addListener(new SpyEventHandler(this));
		findViewById(R.id.saveButton).setVisibility(View.GONE);
		findViewById(R.id.disconnectButton).setVisibility(View.VISIBLE);
		addStatusLine("Question: " + getIntent().getStringExtra("question"), "INFO");
		client.reconnect();
	}

	void notifyListChanged()
	{
		messages.notifyDataSetChanged();
		ListView messagesList = (ListView) findViewById(R.id.messagesView);
		messagesList.post(new ScrollToBottomTask(this, messagesList));
	}

	void addStatusLine(String text, String type)
	{
		ChatMessage line = new ChatMessage(text);
		line.setType(type);
		messages.add(line);
		notifyListChanged();
	}

	/**
	 * A notification, as the chat shows one; callers skip it while silenced.
	 */
	void showNotice(String text)
	{
		ChatUtils.notifyNewMessage(this, text);
	}

	void closeChat()
	{
		finish();
	}

	/**
	 * Ends this pair. Without auto reconnect the ChatClearListener starts the next pair at once;
	 * with it, the countdown does.
	 */
	public void disconnect(View view)
	{
		if (!autoReconnect)
			client.addListener(new ChatClearListener(this));
		client.disconnect();
	}

	public void saveChat(View view)
	{
		startActivityForResult(new Intent(this, SaveActivity.class), REQUEST_SAVE);
	}

	public void showSettings(View view)
	{
		startActivity(new Intent(this, SpySettings.class));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CAPTCHA)
		{
			// The client always gets a reply: "null" when no captcha came back.
			String captcha = intent == null ? null : intent.getStringExtra("captcha");
			client.sendMessage(captcha == null ? "null" : captcha, new String[0]);
		}
		else if (requestCode == REQUEST_SAVE && resultCode == RESULT_OK)
		{
			String saveString = intent.getStringExtra("saveString");
			if (saveString != null && !saveString.equals(""))
				ChatUtils.saveChatLog(this, saveString, messages);
		}
	}

	public void onBackPressed()
	{
		AlertDialog.Builder confirmationBox = new AlertDialog.Builder(this);
		confirmationBox.setTitle("Disconnect");
		confirmationBox.setMessage("Do you really want to disconnect and leave this conversation?");
		confirmationBox.setPositiveButton("Yes", new DisconnectConfirmListener(this));
		confirmationBox.setNegativeButton("No", new CancelClickListener(this));
		confirmationBox.create().show();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Message Options");
		menu.add(0, 1, 0, "Copy");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		return ChatUtils.copyMessage(this, messages, item);
	}

	/**
	 * SpySettings may have changed auto reconnect or the font size.
	 */
	protected void onResume()
	{
		super.onResume();
		silenced = true;
		SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		autoReconnect = preferences.getBoolean("autoConnect", false);
		messages.setTextSize(preferences.getInt("messageFontSize", 14));
		messages.notifyDataSetChanged();
	}

	protected void onPause()
	{
		super.onPause();
		silenced = !getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE).getBoolean("useNotifications", false);
	}
}
