/*
 * Robolectric tests that drive OmegleAskSpy against a local StubServer. open goes through
 * SpyAskMenu, so the question reaches the spy screen in a real intent. pair connects two test
 * strangers, and find and say poll the spy's message adapter for a text. Each test gets a fresh
 * server, and stop ends the spy's chat before stopping it.
 */
package com.mivetix.Omegler;

import static com.mivetix.Omegler.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OmegleAskSpyTest {
	/**
	 * Both strangers must receive this exact text for pair to pass.
	 */
	static final String QUESTION = "cats or dogs";
	StubServer server;
	OmegleAskSpy spy;
	TestSupport.Stranger one, two;

	@Before
	public void start() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stop() {
		// spy is still null when a test fails before open builds the activity.
		if (spy != null)
			spy.client.stopChat(); // ends the poll thread
		server.stop();
	}

	/** Types the question into SpyAskMenu, presses Ask and starts the intent it records. */
	void open() {
		SpyAskMenu menu = Robolectric.buildActivity(SpyAskMenu.class).setup().get();
		// An empty field must start nothing, which the null next activity confirms.
		menu.startAsk(null);
		assertNull(shadowOf(menu).getNextStartedActivity());
		((EditText) menu.findViewById(R.id.questionInput)).setText(QUESTION);
		menu.startAsk(null);
		// Robolectric only records the started intent; it is taken from the shadow and used here
		// to build the real spy activity.
		Intent intent = shadowOf(menu).getNextStartedActivity();
		spy = Robolectric.buildActivity(OmegleAskSpy.class, intent).setup().get();
	}

	/** Two strangers who want to discuss: both get the question, then the pair shows. */
	void pair() {
		one = new TestSupport.Stranger("&wantsspy=1");
		two = new TestSupport.Stranger("&wantsspy=1");
		// Each stranger must first see a "question" event containing QUESTION before the spy is
		// expected to show the pair.
		one.await("question");
		two.await("question");
		assertTrue(one.events.toString().contains(QUESTION));
		assertTrue(two.events.toString().contains(QUESTION));
		waitFor("Strangers Connected", () -> find("Strangers Connected") != null);
	}

	ChatMessage find(String text) {
		for (int i = 0; i < spy.messages.getCount(); i++)
			if (((ChatMessage) spy.messages.getItem(i)).getText().equals(text))
				return (ChatMessage) spy.messages.getItem(i);
		return null;
	}

	void say(TestSupport.Stranger stranger, String text) {
		stranger.send(text);
		waitFor(text, () -> find(text) != null);
	}

	@Test
	public void watchesBothStrangers() {
		open();
		pair();
		one.typing();
		View label = spy.findViewById(R.id.strangerTypingLabel);
		waitFor("typing label", () -> label.getVisibility() == View.VISIBLE);
		say(one, "dogs");
		// The first stranger's messages sit on the left and the second's on the right.
		assertEquals(Gravity.LEFT, find("dogs").getGravity());
		say(two, "cats");
		assertEquals(Gravity.RIGHT, find("cats").getGravity());
	}

	@Test
	public void strangerLeavingShowsSave() {
		open();
		pair();
		one.disconnect();
		waitFor("Stranger Disconnected", () -> find("Stranger Disconnected") != null);
		// After a stranger leaves, the save button replaces the disconnect button.
		assertEquals(View.VISIBLE, spy.findViewById(R.id.saveButton).getVisibility());
		assertEquals(View.GONE, spy.findViewById(R.id.disconnectButton).getVisibility());
	}

	@Test
	public void autoReconnectAsksNewPairTheSameQuestion() {
		RuntimeEnvironment.getApplication().getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE)
				.edit().putBoolean("autoConnect", true).commit();
		open();
		pair();
		one.disconnect();
		TextView label = (TextView) spy.findViewById(R.id.strangerTypingLabel);
		waitFor("countdown", () -> label.getText().toString().startsWith("Reconnecting in"));
		// The old messages must be gone before pair runs again, or pair's wait for "Strangers
		// Connected" could match the old message.
		waitFor("list cleared", () -> find("Stranger Disconnected") == null);
		// The second pair is checked for the same QUESTION, so the question carries over to the
		// new pair.
		pair();
	}

	@Test
	public void saveWritesTheLog() {
		open();
		pair();
		say(one, "worth saving");
		spy.saveChat(null);
		// saveChat asks SaveActivity for a result. The reply's "saveString" becomes the file name,
		// with ".txt", under ChatLogsDir in the app's data dir, as the path below expects.
		ShadowActivity.IntentForResult save = shadowOf(spy).getNextStartedActivityForResult();
		assertEquals(SaveActivity.class.getName(), save.intent.getComponent().getClassName());
		shadowOf(spy).receiveResult(save.intent, Activity.RESULT_OK, new Intent().putExtra("saveString", "asklog"));
		File log = new File(spy.getApplicationInfo().dataDir + "/ChatLogsDir/asklog.txt");
		assertTrue(new String(readAll(log)).contains("worth saving"));
	}

	@Test
	public void copyPutsMessageOnClipboard() {
		open();
		pair();
		say(two, "copy me");
		int position = spy.messages.getPosition(find("copy me"));
		// Item id 1 is sent with menu info whose position is the copied message's adapter
		// position, as a long press on that row would supply.
		assertTrue(spy.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, position);
			}
		}));
		ClipboardManager clipboard = (ClipboardManager) spy.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void backAsksThenYesDisconnectsAndLeaves() {
		open();
		pair();
		spy.onBackPressed();
		// The back press only opens a dialog; the activity finishes only after the positive button
		// is clicked.
		assertFalse(spy.isFinishing());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("leaving", () -> spy.isFinishing());
		// The stranger still receives a disconnect event, so leaving also ends the chat on the
		// server.
		one.await("strangerDisconnected");
	}

	static byte[] readAll(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
