package com.mivetix.Omegler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivetix.Omegler.chat.ChatConnection;
import com.mivetix.Omegler.chat.OmegleClient;

/**
 * One-to-one spy: two chats with two strangers, each one's messages relayed to the other.
 * stranger1's lines show on the left, stranger2's on the right.
 */
public class OmegleSpy extends Activity
{
	ChatConnection stranger1 = new ChatConnection(new OmegleClient(this));
	ChatConnection stranger2 = new ChatConnection(new OmegleClient(this));
	ChatAdapter messages;

	String question = "";
	/**
	 * Topics of stranger1 and stranger2, both taken from the interest field by resetView.
	 */
	String interests = "";
	String answer = "";

	boolean typingSent = false;
	/**
	 * Set while the user ends the pair himself; no notification and no automatic restart then.
	 */
	boolean leaving = false;
	/**
	 * Set when the user leaves the screen.
	 */
	boolean closing = false;
	boolean paused = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spy_layout);

		messages = new ChatAdapter(this, R.layout.listview_item_row);
		((ListView)findViewById(R.id.messagesView)).setAdapter(messages);

		SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		// On the first open the tip is shown and its dismissal starts the first pair.
		if(!preferences.getBoolean("didShowNewFeatureTip", false))
		{
			AlertDialog.Builder tipBox = new AlertDialog.Builder(this);
			tipBox.setTitle("New Feature");
			tipBox.setMessage("Spy on two strangers talking to each other. Type interests above and press New to pair strangers who like the same things.");
			tipBox.setNeutralButton("Ok", new SpyNeutralListener(this));

			AlertDialog alertDialog = tipBox.create();
			alertDialog.setOnDismissListener(new SpyNewFeatureDismissListener(this, preferences));
			alertDialog.show();
		}
		else
			resetView();
	}

	/**
	 * Starts a new pair: both clients get fresh listeners and connect with the interests typed.
	 */
	public void resetView()
	{
		leaving = false;
		messages.clear();
		findViewById(R.id.typingLabel).setVisibility(View.GONE);
		findViewById(R.id.newChatButton).setClickable(false);
		((TextView)findViewById(R.id.likesText)).setText("");
		interests = ((EditText)findViewById(R.id.interestTextField)).getText().toString().trim();
		answer = interests;

		// restart() drops the listeners of the last pair, the connect and clear callbacks too.
		stranger1.getClient().restart();
		stranger2.getClient().restart();
		stranger1.addListener(new SpyStrangerOneCallback(this));
		stranger1.addListener(new SpyStartCallback(this));
		stranger2.addListener(new SpyStrangerTwoCallback(this));
		stranger2.addListener(new SpyStartCallback(this));
		if(!interests.equals(""))
			stranger1.addListener(new SpyInterestsCallback(this));

		addInfo("Connecting...", "INFO");
		stranger1.setQuestion(question);
		stranger2.setQuestion(question);
		stranger1.handleMessage(interests);
		stranger2.handleMessage(answer);
		stranger1.connect();
		stranger2.connect();
	}

	/**
	 * Leaving ends the pair, so the disconnects start no second pair of their own.
	 */
	boolean canRestart()
	{
		SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		return !leaving && !closing && preferences.getBoolean("autoConnect", false);
	}

	/**
	 * Ends both chats (stranger1 first, then stranger2 through SpyConnectCallback), and
	 * SpyClearCallback starts the next pair.
	 */
	public void newChat(View view)
	{
		findViewById(R.id.newChatButton).setClickable(false);
		leaving = true;
		stranger1.addListener(new SpyConnectCallback(this));
		stranger1.disconnect();
	}

	public void showSettings(View view)
	{
		startActivity(new Intent(this, SpySettings.class));
	}

	public void addInfo(String message, String... type)
	{
		ChatMessage info = new ChatMessage(message);
		if(type.length > 0)
			info.setType(type[0]);
		messages.add(info);
		scrollToBottom();
	}

	final void scrollToBottom()
	{
		ListView messagesList = (ListView)findViewById(R.id.messagesView);
		messagesList.post(new SpyScrollToBottom(this, messagesList));
	}

	/**
	 * Notifies only while the screen is in the background and notifications are on.
	 */
	public void notifyNewMessage(String title)
	{
		if(paused && getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE).getBoolean("useNotifications", false))
			ChatUtils.notifyNewMessage(this, title);
	}

	public void fakeFinish()
	{
		finish();
	}

	@Override
	public void onBackPressed()
	{
		AlertDialog.Builder confirmationBox = new AlertDialog.Builder(this);
		confirmationBox.setTitle("Disconnect");
		confirmationBox.setMessage("Do you really want to disconnect both strangers and leave?");
		confirmationBox.setPositiveButton("Yes", new SpyDisconnectListener(this));
		confirmationBox.setNegativeButton("No", new SpyCancelListener(this));
		confirmationBox.create().show();
	}

	/**
	 * Only stranger1 asks for captchas (SpyStrangerOneCallback); the answer, or "null" when none
	 * came back, goes through it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode == 1)
		{
			String captchaResponse = "null";
			if(intent != null && intent.getStringExtra("captcha") != null)
				captchaResponse = intent.getStringExtra("captcha");
			stranger1.sendMessage(captchaResponse);
		}
	}

	protected void onPause()
	{
		super.onPause();
		paused = true;
	}

	protected void onResume()
	{
		super.onResume();
		paused = false;
		// Picks up the font size chosen in SpySettings.
		messages.setTextSize(getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE).getInt("messageFontSize", 14));
		messages.notifyDataSetChanged();
	}
}
