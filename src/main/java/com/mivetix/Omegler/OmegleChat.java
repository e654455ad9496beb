/*
 * Runs a text chat screen. Messages are listed through ChatAdapter, typed text is sent over
 * chatConnection, and behaviour follows the "omeglerPreferences" store. onCreate picks a day or
 * night layout from an intent extra, wires the list, input and connection listeners, applies
 * settings, and then either starts a fresh chat or restores one saved to a file. Buttons call
 * startChat, stop, disconnect and send. Results from the captcha, settings and save screens return
 * through onActivityResult, keyed by request code. onPause writes the chat to a file, and loadChat
 * reads it back when the activity is recreated. Boolean fields such as connected, leaving and
 * notificationsEnabled hold screen state shared across these methods.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivetix.Omegler.chat.IdleChatStrategy;
import com.mivetix.Omegler.chat.ListeningChatStrategy;
import com.mivetix.Omegler.chat.MessageFilter;
import com.mivetix.Omegler.chat.OmegleClient;
import com.mivetix.Omegler.chat.ReverseFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

public class OmegleChat extends Activity
{
	/**
	 * This callback is attached to the connection only inside disconnect.
	 */
	ChatStrangerLeftCallback chatCallbacks = new ChatStrangerLeftCallback(this);
	OmegleClient chatConnection = new OmegleClient(this);
	final int REQUEST_SETTINGS = 2;
	final int REQUEST_SAVE = 3;
	
	ChatAdapter messageAdapter;
	
	/**
	 * Posting to the list defers the scroll until the list has processed the newly added row.
	 */
	final void scrollToBottom() {
		final ListView messagesList = (ListView) findViewById(R.id.messagesView);
		messagesList.post(new ChatScrollToBottom(this,messagesList));
	}

	public void loadChat() {
		try {
			File file = ChatUtils.getChatInstanceFile(this);
			// The instance file holds the chat id on its first line and the topic on its second.
			// ChatUtils restores the messages separately.
			BufferedReader in = new BufferedReader(new FileReader(file));
			
			String id = in.readLine();
			String topicPart = in.readLine();
			// The third line is read and discarded.
			in.readLine();
			in.close();

			messageAdapter = ChatUtils.restoreChatInstance(this);
	
			((ListView)this.findViewById(R.id.messagesView)).setAdapter(messageAdapter);
	
			messageAdapter.notifyDataSetChanged();
			// Tells the connection it is already in the restored chat, so no new connection is
			// started. If anything fails, such as a missing file, the error is printed and the
			// screen keeps the adapter made in onCreate.
			chatConnection.onConnected(id, topicPart);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final int REQUEST_CAPTCHA = 1;
	/**
	 * This is an alias of REQUEST_SETTINGS (2), so a settings result reaches the applySettings
	 * branch.
	 */
	final int REQUEST_PREFERENCES = REQUEST_SETTINGS;

	boolean typingSent = false;
	boolean autoConnect = false;
	boolean searching = false;

	boolean pendingConnect = false;
	boolean interestsEnabled = false;

	boolean connected = false;
	boolean nightMode = false;
	boolean inForeground = true;
	boolean unusedFlagP = false;
	boolean leaving = false;
	boolean notificationsEnabled = false;
	boolean disconnectRequested = false;
	
    public void notifyNewMessage(String title)
    {
    	// leaving is set when the user backs out, which suppresses notifications from then on.
    	if(!leaving && notificationsEnabled)
    	{
	    	// Only the ticker is shortened: a 75-character title becomes its first 60 characters
	    	// plus "...", while a 60-character title is left as is. The content text keeps the
	    	// full title.
	    	String newTitle = title.substring(0,Math.min(60,title.length()));
	    	if(newTitle.length() < title.length())
	    		newTitle+="...";
	    	
	    	//Build the notification style with text and icon
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
			.setSmallIcon(R.drawable.ic_launcher)
			.setContentTitle("Omegler")
			.setContentText(title)
			.setTicker(newTitle);
			// Tapping the notification opens EmptyActivity with a launcher-style intent.
			Intent notificationIntent = new Intent(this, EmptyActivity.class);
			
			notificationIntent.setAction(Intent.ACTION_MAIN);
			notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			builder.setContentIntent(pendingIntent);
			
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			Notification theNotification = builder.build();
			theNotification.defaults = Notification.DEFAULT_SOUND;
			theNotification.flags = Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_AUTO_CANCEL;
			// The id is always 0, so each notification replaces the previous one.
			notificationManager.notify(0, theNotification);
    	}
    }

    @Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
       	// applySettings relaunches the screen with this extra when the stored preference differs.
       	nightMode = getIntent().getBooleanExtra("useNightMode", false);
       	
		setContentView
		(
	   		nightMode ? R.layout.chat_layout_night : R.layout.chat_layout_2
		);
		
		ListView messagesListView = (ListView)findViewById(R.id.messagesView);
		messageAdapter = new ChatAdapter(this,nightMode ? R.layout.listview_item_row_night : R.layout.listview_item_row);
		messagesListView.setAdapter(messageAdapter);
		//layout change listeners need API level 11
		if(ChatUtils.sdkVersion >= 11)
			messagesListView.addOnLayoutChangeListener
			(
				new LayoutChangeListener(this)
			);
		
		((EditText)this.findViewById(R.id.inputField)).setOnEditorActionListener
		(
			new SendOnEnterListener(this)
		);
		
		chatConnection.addListener
		(
			new ConnectionCallback(this)
		);
        
		messagesListView.setOnItemClickListener
		(
			new ItemClickListener(this,messagesListView)
		);
        this.registerForContextMenu(messagesListView);
        messagesListView.setOnCreateContextMenuListener(this);        
        
		// This must run after the adapter exists, because applySettings sets its text size and
		// arrow images.
		applySettings();
		
		// A null state means a fresh launch. Otherwise the screen was recreated and the saved chat
		// is reloaded.
		if(savedInstanceState == null)
			startChat(null);
		else
			loadChat();
    }
    
    public void applySettings()
    {
    	SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
    	
    	notificationsEnabled = preferences.getBoolean("useNotifications", false);
    	
    	boolean newNightMode = preferences.getBoolean("useNightMode", false);
    	// Finishes this screen and relaunches it with the new night-mode extra so the other layout
    	// is used. The rest of this method still runs on the finishing instance.
    	if(nightMode != newNightMode)
    	{
    		nightMode = newNightMode;
    		Intent intent = getIntent();
    		finish();
    		intent.putExtra("useNightMode", nightMode);
    		startActivity(intent);
    	}
    	
    	if(preferences.getBoolean("useReverseFilter", false))
    		chatConnection.setFilter(new ReverseFilter());
    	else
    		chatConnection.setFilter(new MessageFilter());
    	
    	if(preferences.getBoolean("useMirrorAutomator", false))
    		chatConnection.setStrategy(new ListeningChatStrategy(chatConnection));
    	else
    		chatConnection.setStrategy(new IdleChatStrategy(chatConnection));
    	
    	// Topics are used only when interests are non-empty and enabled. Otherwise the interests
    	// view is hidden and the topics are cleared.
    	if(!preferences.getString("interests", "").equals("") && preferences.getBoolean("useInterests", false))
    	{
    		String newTopics = preferences.getString("interests", "");
    		chatConnection.setTopics(OmegleClient.splitList(newTopics));
    		interestsEnabled = true;
    	}
    	else
    	{
    		findViewById(R.id.interestsView).setVisibility(View.GONE);
    		chatConnection.clearTopics();
    		interestsEnabled = false;
    	}
    	
    	// The font size defaults to 14 when no size is stored.
    	int fontSize = preferences.getInt("messageFontSize", 14);
    	messageAdapter.setTextSize(fontSize);
    	
    	messageAdapter.loadArrowImages
    	(
			preferences.getInt("userColor", getResources().getColor(R.color.blueChatColor)),
			preferences.getInt("strangerColor", getResources().getColor(R.color.greenChatColor))
		);
    	
    	autoConnect = preferences.getBoolean("autoConnect", false);
    }
    
    public void sendMessage(String message)
    {
		// Empty text is skipped. A null message would throw here.
		if(!message.equals(""))
		{
			chatConnection.sendMessage(message);
		}
    }
    
    public boolean isFilterEnabled()
    {
    	SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
    	boolean reverseFilterEnabled = preferences.getBoolean("useReverseFilter", false);
    	boolean automationEnabled = preferences.getBoolean("useMirrorAutomator", false);
    	// The non-short-circuit OR reads both flags. The result is true if either is set.
    	return reverseFilterEnabled | automationEnabled;
    }
    
    public void clearMessages()
    {
    	messageAdapter.clear();
    }
    
    public void disconnect(View view)
    {
    	findViewById(R.id.newChatButton).setClickable(false);
    	addInfo("Disconnecting...","INFO");
    	this.findViewById(R.id.newChatButton).setClickable(false);
    	this.findViewById(R.id.disconnectButton).setClickable(false);
    	
    	SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
    	// The goodbye text is sent before disconnecting so it goes out while the chat is still
    	// open.
    	String leaveMessage = preferences.getString("goodbye", "");
		if(!leaveMessage.equals(""))
		{
			sendMessage(leaveMessage);
		}
		
		connected = false;
		
		// The callback is registered before disconnect is called, so it is in place for the
		// resulting events.
		chatConnection.addListener
		(
			chatCallbacks
		);
		
		chatConnection.disconnect();
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
    	super.onActivityResult(requestCode, resultCode, intent);
    	if(requestCode == REQUEST_CAPTCHA)
    	{
    		if(intent != null)
    		{
    			// The connection always gets a reply: the "captcha" extra when present, otherwise
    			// the literal text "null", including when no intent came back.
    			String captchaResponse = "null";
    			if(intent.getStringExtra("captcha") != null)
    				captchaResponse = intent.getStringExtra("captcha");
        		chatConnection.sendMessage(captchaResponse);
    		}
    		else
    			chatConnection.sendMessage("null");
    	}
    	else if(requestCode == REQUEST_PREFERENCES)
    		applySettings();
    	else if(requestCode == REQUEST_SAVE)
    	{
			// A log is saved only on RESULT_OK with a non-empty "saveString". A cancelled save
			// screen does nothing.
			if(resultCode == RESULT_OK)
    		{
    			String saveString = "";
    			if(intent.getStringExtra("saveString") != null)
    				saveString = intent.getStringExtra("saveString");
    			if(!saveString.equals(""))
    				ChatUtils.saveChatLog(this, saveString, messageAdapter);
    		}
    	}
    }

    public void onBackPressed()
    {
    	// An active conversation asks for confirmation first.
    	if(chatConnection.isConnected())
    	{
	    	AlertDialog.Builder confirmationBox = new AlertDialog.Builder(this);
	    	confirmationBox.setTitle("Disconnect");
	    	confirmationBox.setMessage("Do you really want to disconnect and leave this conversation?");
	    	confirmationBox.setPositiveButton("Yes", new ChatDisconnectListener(this));
	    	confirmationBox.setNegativeButton("No", new ChatDialogCancelListener(this));
	
	    	AlertDialog alertDialog = confirmationBox.create();
	    	alertDialog.show();
    	}
    	else
    	{
    		// Marking leaving before disconnecting stops any further notifications.
    		leaving = true;
    		chatConnection.disconnect();
    		super.onBackPressed();
    	}
    }
    
    public void openEmail(View view)
    {
    	SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
        // The tip is shown while "showEmailTip" is unset (default false), and the dialog's
        // listeners handle what follows. Once the flag is set, the mail app opens directly.
        if(!preferences.getBoolean("showEmailTip", false))
        {
	    	AlertDialog.Builder confirmationBox = new AlertDialog.Builder(this);
	    	confirmationBox.setTitle("Contact");
	    	confirmationBox.setMessage("Use this feature to email us your suggestions, bug reports, and concerns. "
	    			+ "We answer all of our emails and will respond within 24 hours from receiving your letter.\n\nThank you for making Omegler better :D");
	    	confirmationBox.setPositiveButton("Continue", new EmailContinueListener(this));
	
	    	AlertDialog alertDialog = confirmationBox.create();
	    	alertDialog.setOnDismissListener(new EmailTipDismissListener(this));
	    	alertDialog.show();
        }
        else
        {
	        try
	        {
	    		// Parsing or launching failures are caught and shown as a toast.
	    		Intent emailIntent = Intent.parseUri("mailto:contact@mail.example", Intent.URI_INTENT_SCHEME);
	    		startActivity(emailIntent);
	        }
	        catch(Exception exception)
	        {
	        	exception.printStackTrace();
	        	Toast.makeText(this, "Couldn't launch email app.", Toast.LENGTH_LONG).show();
	        }
        }
    }
    
    public void openStore(View view)
    {
    	// The market: scheme needs a store app. If none is installed, ActivityNotFoundException is
    	// raised and a toast is shown.
    	Uri uri = Uri.parse("market://details?id=" + getPackageName());
    	Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    	try
    	{
    	    startActivity(goToMarket);
    	}
    	catch (ActivityNotFoundException exception)
    	{
    	    Toast.makeText(this, "Couldn't launch the market", Toast.LENGTH_LONG).show();
    	}
    }

    public void saveChat(View view)
    {
    	// The entered save name comes back through onActivityResult under REQUEST_SAVE.
    	startActivityForResult(new Intent(this, SaveActivity.class), REQUEST_SAVE);
    }
    
    public void send(View view)
    {
    	System.out.println("GGGGGGGGGGGGGGGGGGGGGGGGGGGG");
        EditText messageField = (EditText)this.findViewById(R.id.inputField);
        String message = messageField.getText().toString();
        System.out.println(message+" lskfjlsdkjflsdkjf");
       	// Empty input is not sent, but the typing flag is still reset and events still restart.
       	if(!message.equals(""))
       	{
       		System.out.println("APPEND");
       		messageField.setText("");
    		chatConnection.sendMessage(message);
       	    System.out.println("APPENDDDD");
       	}
       	typingSent = false;
       	chatConnection.startEvents();
    }
    
    public void showSettings(View view)
    {    	
		Intent intent = new Intent(this, Settings.class);
		intent.putExtra("conversationActive", chatConnection.isConnected());
		startActivityForResult(intent, REQUEST_SETTINGS);
    }
    
    public void addMessage(String message, int sender, int source)
    {
		ChatMessage messageItem = new ChatMessage(message, sender, source);

    	// Each message is marked highlighted exactly when night mode is on.
    	messageItem.setHighlighted(nightMode);
    	messageAdapter.add(messageItem);
   		scrollToBottom();
    }
    public void addInfo(String message, String... type)
    {
		ChatMessage info = new ChatMessage(message);
    	info.setHighlighted(nightMode);
		// Only the first type argument is used. With none, the message keeps its default type.
		if(type.length > 0)
			info.setType(type[0]);
		messageAdapter.add(info);
		scrollToBottom();
    }
    public void addInfo(String message, int gravity, String... type)
    {
		ChatMessage info = new ChatMessage(message);
    	info.setHighlighted(nightMode);
		// This variant also sets the text alignment of the info row.
		info.setGravity(gravity);
	    if(type.length > 0)
	    	info.setType(type[0]);
		messageAdapter.add(info);
		scrollToBottom();
    }
    public void addMessage(String message, int sender, String type)
    {
		ChatMessage messageItem = new ChatMessage(message, sender, type);
    	messageItem.setHighlighted(nightMode);
		messageAdapter.add(messageItem);
   		scrollToBottom();
    }
	 
	/**
	 * Leaves the screen as back does once no confirmation is needed.
	 */
	public void fakeFinish()
	{
		// Calls the superclass directly, skipping this class's confirmation override.
		super.onBackPressed();
	}

	public void startSpy(View view)
	{
		Intent startSpy = new Intent(this, OmegleSpy.class);
		startActivity(startSpy);
	}
	
	public void stop(View view)
	{
		SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		String leaveMessage = preferences.getString("goodbye", "");
		if(!leaveMessage.equals(""))
		{
			sendMessage(leaveMessage);
		}
		// Stops this chat without leaving the screen. The buttons then allow a new chat, and the
		// save button appears.
		chatConnection.stopChat();
		
		this.findViewById(R.id.disconnectButton).setClickable(false);
    	this.findViewById(R.id.newChatButton).setClickable(true);

    	this.findViewById(R.id.typingLabel).setVisibility(View.GONE);
		addInfo("You disconnected...","INFO");
		this.findViewById(R.id.saveButton).setVisibility(View.VISIBLE);
		this.findViewById(R.id.disconnectButton).setVisibility(View.GONE);
		connected = false;
	}
	
	public void startChat(View view)
	{
		// view is null when called from onCreate. The disconnect button becomes clickable only
		// when topics are set.
		this.findViewById(R.id.newChatButton).setClickable(false);
		if(chatConnection.hasTopics())
			this.findViewById(R.id.disconnectButton).setClickable(true);
		clearMessages();
		this.findViewById(R.id.saveButton).setVisibility(View.GONE);
		this.findViewById(R.id.disconnectButton).setVisibility(View.VISIBLE);
		((EditText)findViewById(R.id.inputField)).setText("");
		this.findViewById(R.id.chatView).setVisibility(View.VISIBLE);
    	this.findViewById(R.id.controlsView).setVisibility(View.VISIBLE);

    	SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
        // On first use, the copy tip is shown and no reconnect happens here. Once the tip has been
        // seen, the chat reconnects directly.
        if(!preferences.getBoolean("didShowCopyTip", false))
        {
	    	AlertDialog.Builder confirmationBox = new AlertDialog.Builder(this);
	    	confirmationBox.setTitle("Tip");
	    	confirmationBox.setMessage("You can now copy messages. Just touch a message you want to copy and click \"Copy\".");
	    	confirmationBox.setPositiveButton("Ok", new CopyTipClickListener(this, preferences));

	    	AlertDialog alertDialog = confirmationBox.create();
	    	alertDialog.setOnDismissListener(new CopyTipDismissListener(this, preferences));
	    	alertDialog.show();
	    	((TextView)alertDialog.findViewById(android.R.id.message)).setTextSize(15);
        }
        else
        	chatConnection.reconnect();
        addInfo("Connecting...","INFO");
        // connected is set before any connection is confirmed.
        connected = true;
    	if(chatConnection.hasTopics())
    	{
    		// With topics set, a background thread is started alongside the hint shown below.
    		Thread idleChecker = new ConnectWaitThread(this);
    		idleChecker.start();
    		addInfo
			(
				"You're looking for strangers with common likes. If this is "
				+"taking too long change or remove some interests in the settings and reconnect.", "ERROR"
			);
    	}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	  super.onCreateContextMenu(menu, v, menuInfo);
	  menu.setHeaderTitle("Message Options");
	  // Item id 1 is the one handled as "Copy" in onContextItemSelected.
	  menu.add(0, 1, 0, "Copy");
	} 
	
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
	  super.onContextItemSelected(item);
	  // info.position indexes the long-pressed row in messageAdapter.
	  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	  switch (item.getItemId())
	  {
	  case 1:
		  System.out.println("COPY: "+((ChatMessage)messageAdapter.getItem(info.position)).getText());
		  ((ClipboardManager)getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("messageText", ((ChatMessage)(messageAdapter.getItem(info.position))).getText()));
		  Toast.makeText(this, "Copied to Clipboard.", Toast.LENGTH_LONG).show();
	      return true;
	  case 2:
		  messageAdapter.remove(messageAdapter.getItem(info.position));
	      return true;
	  default:
	      return false;
	  }
	}

	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// Stores the chat id under "restoreID". The restore path in onCreate reads the instance
		// file instead.
		savedInstanceState.putString("restoreID", chatConnection.getChatId());
	}

	protected void onPause()
	{
		super.onPause();
		inForeground = false;
		// The chat is written on every pause, which is the file loadChat reads after recreation.
		ChatUtils.saveChatInstance(this,chatConnection,messageAdapter);
	}

	protected void onResume()
	{
		super.onResume();
		inForeground = true;
	}
}
