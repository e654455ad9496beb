/*
 * Drives the OmegleDiscuss screen in Robolectric against a stub chat server that is started before
 * each test and stopped after it. openAndPair builds the activity, then pair waits until the
 * screen's client has a chat id before it creates two test strangers: one whose query carries the
 * question "What now", and one the tests talk to. The count, message, last and waitForMessage
 * helpers read the activity's message adapter. Each test then checks one behaviour: the question
 * shown, messages and typing, the save button, auto reconnect, saving the log, and the back
 * dialog.
 */
package com.mivetix.Omegler;

import static com.mivetix.Omegler.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OmegleDiscussTest {
	StubServer server;
	OmegleDiscuss discuss;
	/**
	 * Both are set anew by each call to pair; asker only supplies the question, and every send,
	 * typing signal and disconnect goes through stranger.
	 */
	TestSupport.Stranger asker;
	TestSupport.Stranger stranger;

	@Before
	public void start() throws Exception {
		server = StubServer.start();
	}

	@After
	public void stop() {
		server.stop();
	}

	static SharedPreferences prefs() {
		// This is the preferences file the screen reads, so flags such as autoConnect must be
		// written here before openAndPair.
		return RuntimeEnvironment.getApplication().getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
	}

	/** Opens the screen as SpyDiscussTouchListener does and pairs it with an asker and a stranger. */
	void openAndPair() {
		Context context = RuntimeEnvironment.getApplication();
		// setup runs create, start and resume, so the screen is already connecting when pair
		// begins waiting.
		discuss = Robolectric.buildActivity(OmegleDiscuss.class, new Intent(context, OmegleDiscuss.class)).setup().get();
		pair();
	}

	void pair() {
		// A null id and an empty id both count as not yet started; the strangers are created only
		// once the screen holds a real id.
		waitFor("the screen to wait for a question", () -> {
			String id = discuss.connection.getClient().getChatId();
			return id != null && !id.equals("");
		});
		// Taking the count first lets pair run a second time on the same screen, as the
		// auto-connect test does, because it then waits for one more "Strangers Connected" line
		// than before.
		int shown = count("Strangers Connected");
		asker = new TestSupport.Stranger("&ask=What%20now");
		stranger = new TestSupport.Stranger("&wantsspy=1");
		stranger.await("[\"connected\"]");
		waitFor("the discussion to connect", () -> count("Strangers Connected") > shown);
	}

	int count(String text) {
		// Counts whole-text matches only, so a message that merely contains text is not counted;
		// an empty list gives 0.
		int n = 0;
		for (int i = 0; i < discuss.messages.getCount(); i++)
			if (message(i).getText().equals(text))
				n++;
		return n;
	}

	ChatMessage message(int i) {
		return (ChatMessage) discuss.messages.getItem(i);
	}

	ChatMessage last() {
		// Needs at least one message, because an empty adapter would make this index -1.
		return message(discuss.messages.getCount() - 1);
	}

	void waitForMessage(String text) {
		// This passes as soon as any matching message exists, including one that was shown before
		// the call.
		waitFor("message " + text, () -> count(text) > 0);
	}

	void strangerLeaves() {
		stranger.disconnect();
		// Waiting for the disconnect line makes the asserts that follow see the screen as it is
		// after the stranger has left.
		waitForMessage("Stranger Disconnected");
	}

	@Test
	public void pairedShowsTheAskersQuestion() {
		openAndPair();
		assertEquals("What now", ((TextView) discuss.findViewById(R.id.spyQuestionText)).getText().toString());
		assertEquals("What now", discuss.question);
	}

	@Test
	public void messagesGoBothWaysAndTypingShows() {
		openAndPair();
		EditText input = (EditText) discuss.findViewById(R.id.inputField);
		input.setText("hello");
		((ViewGroup) input.getParent()).getChildAt(1).performClick();
		stranger.await("[\"gotMessage\", \"hello\"]");
		waitForMessage("hello");
		// The user's own line sits on the right with side 0, and the stranger's reply further down
		// must sit on the left.
		assertEquals(Gravity.RIGHT, last().getGravity());
		assertEquals(0, last().side);

		input.setText("by keyboard");
		// This exercises the keyboard's send action rather than the button.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		stranger.await("[\"gotMessage\", \"by keyboard\"]");
		waitForMessage("by keyboard");

		stranger.send("hi there");
		waitForMessage("hi there");
		assertEquals(Gravity.LEFT, last().getGravity());

		stranger.typing();
		waitFor("typing label", () -> discuss.findViewById(R.id.strangerTypingLabel).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theStrangerLeavingShowsSave() {
		openAndPair();
		strangerLeaves();
		assertEquals(View.VISIBLE, discuss.findViewById(R.id.saveButton).getVisibility());
		assertEquals(View.GONE, discuss.findViewById(R.id.disconnectButton).getVisibility());
	}

	@Test
	public void autoConnectCountsDownThenStartsANewSession() {
		// commit writes synchronously, so the flag is stored before openAndPair builds the screen.
		prefs().edit().putBoolean("autoConnect", true).commit();
		openAndPair();
		strangerLeaves();
		TextView label = (TextView) discuss.findViewById(R.id.strangerTypingLabel);
		// The typing label also carries the reconnect countdown text.
		waitFor("countdown", () -> label.getText().toString().startsWith("Reconnecting in"));
		// A new session empties the old message list, so the disconnect line count falling to zero
		// marks that session; pair then connects it with new strangers.
		waitFor("a new session", () -> count("Stranger Disconnected") == 0);
		pair();
	}

	@Test
	public void saveWritesTheLog() {
		openAndPair();
		stranger.send("keep this");
		waitForMessage("keep this");
		strangerLeaves();
		discuss.findViewById(R.id.saveButton).performClick();
		Intent request = shadowOf(discuss).getNextStartedActivity();
		assertEquals(SaveActivity.class.getName(), request.getComponent().getClassName());
		// receiveResult delivers a result as if SaveActivity had returned the name "discussed",
		// and the log loaded back under that name must hold at least one message.
		shadowOf(discuss).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("saveString", "discussed"));
		assertTrue(ChatUtils.loadChatLog(discuss, "discussed").getCount() > 0);
	}

	@Test
	public void backAsksFirstThenYesDisconnectsAndLeaves() {
		openAndPair();
		discuss.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Disconnect", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The stranger must receive the disconnect before the screen is expected to be finishing.
		stranger.await("strangerDisconnected");
		assertTrue(discuss.isFinishing());
	}
}
