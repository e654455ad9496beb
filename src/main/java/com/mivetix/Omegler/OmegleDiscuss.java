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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetix.Omegler.chat.ChatConnection;
import com.mivetix.Omegler.chat.OmegleClient;

/**
 * Discuss screen: the user waits for someone's question, then discusses it with one stranger while
 * the asker watches (the server's wantsspy side).
 */
public class OmegleDiscuss extends Activity
{
	final int REQUEST_CAPTCHA = 1;
	final int REQUEST_SETTINGS = 2;
	final int REQUEST_SAVE = 3;

	ChatConnection connection;
	ChatAdapter messages;
	/**
	 * Registered only by newChat, so the next session starts once this one has ended.
	 */
	DiscussClearCallback clearCallback = new DiscussClearCallback(this);
	String question = "";
	/**
	 * The interests handed to the connection for the next discussion; empty searches without any.
	 */
	String topic = "";

	boolean autoConnect = false;
	boolean pendingConnect = false;
	boolean closing = false;
	boolean leaving = false;
	boolean disconnectRequested = false;
	boolean notificationsEnabled = false;
	boolean inForeground = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discuss_layout);

		ListView messagesList = (ListView) findViewById(R.id.messagesView);
		messages = new ChatAdapter(this, R.layout.listview_item_row);
		messagesList.setAdapter(messages);
		messagesList.setOnItemClickListener(new DiscussItemClickListener(this, messagesList));
		registerForContextMenu(messagesList);

		((EditText) findViewById(R.id.inputField)).setOnEditorActionListener(new DiscussSendOnEnter(this));

		connection = new ChatConnection(new OmegleClient(this));
		connection.getClient().setAskParam("wantsspy=1");
		connection.addListener(new DiscussEventCallback(this));
		connection.addListener(new DiscussSendCallback(this));

		applySettings();
		resetView();
	}

	public void applySettings()
	{
		SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		notificationsEnabled = preferences.getBoolean("useNotifications", false);
		autoConnect = preferences.getBoolean("autoConnect", false);
		messages.setTextSize(preferences.getInt("messageFontSize", 14));
		messages.notifyDataSetChanged();
	}

	/**
	 * Starts a new session: the views go back to a running discussion and the connection looks for
	 * a question. Callers clear the messages first. Nothing starts once the user has left.
	 */
	void resetView()
	{
		if (leaving || closing)
			return;
		connection.getClient().removeListener(clearCallback);
		findViewById(R.id.newChatButton).setClickable(false);
		findViewById(R.id.saveButton).setVisibility(View.GONE);
		findViewById(R.id.disconnectButton).setVisibility(View.VISIBLE);
		((EditText) findViewById(R.id.inputField)).setText("");
		((TextView) findViewById(R.id.spyQuestionText)).setText("");
		question = "";
		addInfo("Waiting for a question...", "INFO");
		connection.connect();
	}

	/**
	 * During a discussion it disconnects, and the clear callback starts the next session; with
	 * autoConnect the countdown does that instead.
	 */
	public void newChat(View view)
	{
		findViewById(R.id.newChatButton).setClickable(false);
		if (connection.getClient().isConnected())
		{
			if (!autoConnect)
				connection.addListener(clearCallback);
			connection.disconnect();
		}
		else
		{
			messages.clear();
			resetView();
		}
	}

	public void disconnect(View view)
	{
		connection.disconnect();
	}

	public void send(View view)
	{
		EditText messageField = (EditText) findViewById(R.id.inputField);
		String message = messageField.getText().toString();
		if (!message.equals(""))
		{
			messageField.setText("");
			connection.sendMessage(message);
		}
	}

	public void saveChat(View view)
	{
		startActivityForResult(new Intent(this, SaveActivity.class), REQUEST_SAVE);
	}

	public void showSettings(View view)
	{
		startActivityForResult(new Intent(this, SpySettings.class), REQUEST_SETTINGS);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CAPTCHA)
		{
			// The client always gets a reply: "null" when no captcha came back.
			String captcha = intent == null ? null : intent.getStringExtra("captcha");
			connection.getClient().sendMessage(captcha == null ? "null" : captcha, new String[0]);
		}
		else if (requestCode == REQUEST_SETTINGS)
			applySettings();
		else if (requestCode == REQUEST_SAVE && resultCode == RESULT_OK)
		{
			String saveString = intent.getStringExtra("saveString");
			if (saveString != null && !saveString.equals(""))
				ChatUtils.saveChatLog(this, saveString, messages);
		}
	}

	public void onBackPressed()
	{
		// Confirmation is asked only while a chat is on.
		if (connection.getClient().isConnected())
		{
			AlertDialog.Builder confirmationBox = new AlertDialog.Builder(this);
			confirmationBox.setTitle("Disconnect");
			confirmationBox.setMessage("Do you really want to disconnect and leave this discussion?");
			confirmationBox.setPositiveButton("Yes", new DiscussDisconnectListener(this));
			confirmationBox.setNegativeButton("No", new DiscussDialogCancelListener(this));
			confirmationBox.create().show();
		}
		else
		{
			closing = true;
			connection.endSession();
			super.onBackPressed();
		}
	}

	/**
	 * Leaves the screen as back does once no confirmation is needed.
	 */
	public void fakeFinish()
	{
		super.onBackPressed();
	}

	final void scrollToBottom()
	{
		ListView messagesList = (ListView) findViewById(R.id.messagesView);
		messagesList.post(new DiscussScrollToBottom(this, messagesList));
	}

	public void addInfo(String message, String... type)
	{
		ChatMessage info = new ChatMessage(message);
		if (type.length > 0)
			info.setType(type[0]);
		messages.add(info);
		scrollToBottom();
	}

	/**
	 * The user's own messages (side 0). A null or empty type leaves it REGULAR.
	 */
	public void addMessage(String message, int gravity, String... type)
	{
		ChatMessage messageItem = new ChatMessage(message, gravity, 0);
		if (type != null && type.length > 0)
			messageItem.setType(type[0]);
		messages.add(messageItem);
		scrollToBottom();
	}

	/**
	 * Shown only while the screen is paused and notifications are on.
	 */
	public void notifyNewMessage(String title)
	{
		if (!inForeground && notificationsEnabled)
			ChatUtils.notifyNewMessage(this, title);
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

	protected void onPause()
	{
		super.onPause();
		inForeground = false;
	}

	protected void onResume()
	{
		super.onResume();
		inForeground = true;
	}
}
