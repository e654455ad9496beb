/*
 * Robolectric tests of OmegleChat against a local StubServer, each with a test stranger that
 * sends, types and leaves on demand. pair waits both for the stranger's connected event and for
 * one more "Stranger connected..." message than before, so it also works for a second chat in the
 * same screen. Tests set shared preferences before building the activity to turn on features. The
 * captcha tests restart the server with "--captcha".
 */
package com.mivetix.Omegler;

import static com.mivetix.Omegler.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Proxy;

import com.mivetix.Omegler.chat.FetchCaptchaChallengeTask;
import com.mivetix.Omegler.chat.OmegleClient;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OmegleChatTest {
	StubServer server;
	ActivityController<OmegleChat> controller;
	OmegleChat chat;
	TestSupport.Stranger stranger;

	@Before
	public void start() throws Exception {
		server = StubServer.start();
		// Robolectric gives each test fresh preferences, so didShowCopyTip is set again before
		// every test.
		prefs().edit().putBoolean("didShowCopyTip", true).commit();
	}

	@After
	public void stop() {
		server.stop();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
	}

	/** Opens the chat screen and pairs it with a new protocol client started with the query. */
	void openAndPair(String query) {
		controller = Robolectric.buildActivity(OmegleChat.class).setup();
		chat = controller.get();
		pair(query);
	}

	void pair(String query) {
		// Counting before the new stranger joins lets the wait below tell a new connection from an
		// earlier one.
		int shown = count("Stranger connected...");
		stranger = new TestSupport.Stranger(query);
		// The stranger side must see its connected event before the screen is checked.
		stranger.await("[\"connected\"]");
		waitFor("the chat to connect", () -> count("Stranger connected...") > shown);
	}

	int count(String text) {
		int n = 0;
		for (int i = 0; i < chat.messageAdapter.getCount(); i++)
			if (message(i).getText().equals(text))
				n++;
		return n;
	}

	ChatMessage message(int i) {
		return (ChatMessage) chat.messageAdapter.getItem(i);
	}

	ChatMessage last() {
		return message(chat.messageAdapter.getCount() - 1);
	}

	void waitForMessage(String text) {
		waitFor("message " + text, () -> count(text) > 0);
	}

	void type(String text) {
		EditText input = (EditText) chat.findViewById(R.id.inputField);
		input.setText(text);
		// Firing IME_ACTION_SEND on the field sends the text as the keyboard's send key would.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
	}

	@Test
	public void chatsBothWaysAndShowsTheStrangerLeaving() {
		openAndPair("");
		stranger.send("hi there");
		waitForMessage("hi there");
		// Stranger messages sit on the left; the user's own sit on the right in userColor.
		assertEquals(Gravity.LEFT, last().getGravity());

		type("hello");
		// The stranger receiving "hello" shows that it was sent before the screen's copy of it is
		// checked.
		stranger.await("[\"gotMessage\", \"hello\"]");
		waitForMessage("hello");
		assertEquals(Gravity.RIGHT, last().getGravity());
		assertEquals(ChatMessage.userColor, last().getTextColor());

		stranger.typing();
		waitFor("typing label", () -> chat.findViewById(R.id.typingLabel).getVisibility() == View.VISIBLE);

		stranger.disconnect();
		waitForMessage("Stranger disconnected...");
		// Once the stranger leaves, save replaces disconnect.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.saveButton).getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.disconnectButton).getVisibility());
	}

	@Test
	public void disconnectSendsGoodbyeAndFindsAnotherStranger() {
		// A stored goodbye reaches the stranger before the disconnect.
		prefs().edit().putString("goodbye", "bye now").commit();
		openAndPair("");
		chat.findViewById(R.id.disconnectButton).performClick();
		stranger.await("[\"gotMessage\", \"bye now\"]");
		stranger.await("strangerDisconnected");
		// The next search clears the messages first.
		waitFor("the next search", () -> count("Stranger connected...") == 0);
		pair("");
	}

	@Test
	public void stopEndsTheChat() {
		openAndPair("");
		chat.stop(null);
		stranger.await("strangerDisconnected");
		// Stopping leaves "You disconnected..." as the last message and shows the save button.
		assertEquals("You disconnected...", last().getText());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.saveButton).getVisibility());
	}

	@Test
	public void backWhileConnectedAsksFirst() {
		openAndPair("");
		chat.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog titled "Disconnect" confirms leaving; its positive button both ends the chat
		// and finishes the screen.
		assertEquals("Disconnect", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		stranger.await("strangerDisconnected");
		assertTrue(chat.isFinishing());
	}

	@Test
	public void interestsPairOnlyWithSharedOnesAndShowTheCommonLikes() {
		prefs().edit().putBoolean("useInterests", true).putString("interests", "cats, dogs").commit();
		controller = Robolectric.buildActivity(OmegleChat.class).setup();
		chat = controller.get();
		// A stranger with an unshared interest joins first, yet the chat must pair with the one
		// sharing "dogs" and name that as the common like.
		TestSupport.Stranger other = new TestSupport.Stranger("&topics=[\"fish\"]");
		pair("&topics=[\"dogs\"]");
		assertEquals("You both like: dogs", ((TextView) chat.findViewById(R.id.interestsView)).getText().toString());
		other.disconnect();
	}

	@Test
	public void slowMatchNoticeAfterTenSecondsAlone() {
		prefs().edit().putBoolean("useInterests", true).putString("interests", "unmatched").commit();
		chat = Robolectric.buildActivity(OmegleChat.class).setup().get();
		// No stranger ever joins, so this notice can come only from the screen's own wait.
		waitForMessage("Its taking longer than usual to connect. It seems there aren't enough strangers online "
				+ "with the same interests as you. Try changing or removing some of your interests.");
	}

	@Test
	public void reverseFilterReversesWhatTheStrangerGets() {
		prefs().edit().putBoolean("useReverseFilter", true).commit();
		openAndPair("");
		type("hello");
		// With the reverse filter on, the stranger receives "olleh" for "hello".
		stranger.await("[\"gotMessage\", \"olleh\"]");
	}

	@Test
	public void mirrorAutomatorSendsEachMessageBack() {
		prefs().edit().putBoolean("useMirrorAutomator", true).commit();
		openAndPair("");
		stranger.send("echo me");
		// With the mirror automator on, the stranger receives its own message back.
		stranger.await("[\"gotMessage\", \"echo me\"]");
	}

	@Test
	public void autoConnectCountsDownThenStartsANewChat() {
		prefs().edit().putBoolean("autoConnect", true).commit();
		openAndPair("");
		stranger.disconnect();
		waitFor("countdown", () -> ((TextView) chat.findViewById(R.id.typingLabel)).getText().toString().startsWith("Reconnecting in"));
		// The wait ends once the old messages are cleared, so pair below matches only the new
		// connection.
		waitFor("a new chat", () -> count("Stranger disconnected...") == 0);
		pair("");
	}

	@Test
	public void savesTheChatUnderTheGivenName() {
		openAndPair("");
		stranger.send("keep this");
		waitForMessage("keep this");
		stranger.disconnect();
		waitForMessage("Stranger disconnected...");
		chat.findViewById(R.id.saveButton).performClick();
		// The save goes through SaveActivity; the "saveString" in its result names the log that
		// loadChatLog then reads.
		Intent request = shadowOf(chat).getNextStartedActivity();
		assertEquals(SaveActivity.class.getName(), request.getComponent().getClassName());
		shadowOf(chat).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("saveString", "kept"));
		assertTrue(ChatUtils.loadChatLog(chat, "kept").getCount() > 0);

		// A second SaveActivity given the same name finds the existing log and asks before
		// overwriting it.
		SaveActivity save = Robolectric.buildActivity(SaveActivity.class).setup().get();
		((EditText) save.findViewById(R.id.saveStringInput)).setText("kept");
		save.postInput(null);
		assertEquals("Overwrite", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void copyPutsTheTappedMessageOnTheClipboard() {
		openAndPair("");
		stranger.send("copy me");
		waitForMessage("copy me");
		ListView list = (ListView) chat.findViewById(R.id.messagesView);
		// populateItems makes the list create its child views, which performItemClick needs.
		shadowOf(list).populateItems();
		int position = chat.messageAdapter.getCount() - 1;
		list.performItemClick(list.getChildAt(position), position, position);
		android.app.Dialog menu = ShadowDialog.getLatestDialog();
		// The menu's list is found either by the platform list id or through
		// AlertDialog.getListView, depending on how the dialog was built.
		ListView items = (ListView) menu.findViewById(android.R.id.list) != null
				? (ListView) menu.findViewById(android.R.id.list) : ((AlertDialog) menu).getListView();
		// The first menu item is the one that copies, as the clipboard check below shows.
		shadowOf(items).performItemClick(0);
		ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void aMessageWhilePausedPostsANotification() {
		prefs().edit().putBoolean("useNotifications", true).commit();
		openAndPair("");
		// While the screen is paused, an incoming message posts a notification with id 0.
		controller.pause();
		stranger.send("are you there");
		waitForMessage("are you there");
		NotificationManager manager = (NotificationManager) chat.getSystemService(Context.NOTIFICATION_SERVICE);
		android.app.Notification notification = shadowOf(manager).getNotification(0);
		assertEquals("are you there", shadowOf(notification).getContentText().toString());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		// The notification's tap intent opens EmptyActivity, which is already finishing once it is
		// set up.
		assertTrue(Robolectric.buildActivity(EmptyActivity.class, tap).setup().get().isFinishing());
	}

	@Test
	public void recreatedAfterAPauseRestoresTheChat() {
		openAndPair("");
		// A text with a line break must come back after recreation as exactly one message.
		type("one\ntwo");
		stranger.send("before");
		waitForMessage("before");
		// Answers only the pause that Activity.onPause reports.
		boolean[] paused = { false };
		// Every lifecycle callback goes through the proxy, but only onActivityPaused sets the
		// flag; the returned value is ignored for these void methods.
		chat.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { Application.ActivityLifecycleCallbacks.class }, (proxy, method, args) -> paused[0] |= method.getName().equals("onActivityPaused")));
		Bundle state = new Bundle();
		// The full teardown saves state into the bundle, and a new activity is then set up from
		// that bundle.
		controller.pause().saveInstanceState(state).stop().destroy();
		// The flag confirms that a real pause reached the lifecycle callbacks before the state was
		// saved.
		assertTrue(paused[0]);
		controller = Robolectric.buildActivity(OmegleChat.class).setup(state);
		chat = controller.get();
		waitForMessage("before");
		assertEquals(1, count("one\ntwo"));
	}

	/** Restarts the stub asking captchas, opens the chat and returns its captcha request. */
	Intent captchaRequest() throws Exception {
		server.stop();
		server = StubServer.start("--captcha");
		chat = Robolectric.buildActivity(OmegleChat.class).setup().get();
		return nextCaptcha();
	}

	Intent nextCaptcha() {
		Intent[] started = new Intent[1];
		// The one-slot array lets the lambda keep the intent it finds while waiting.
		waitFor("the captcha screen", () -> (started[0] = shadowOf(chat).getNextStartedActivity()) != null);
		assertEquals(CaptchaActivity.class.getName(), started[0].getComponent().getClassName());
		byte[] image = started[0].getByteArrayExtra("captchaImage");
		// The image extra must decode into a bitmap with a non-zero width.
		assertTrue(BitmapFactory.decodeByteArray(image, 0, image.length).getWidth() > 0);
		return started[0];
	}

	@Test
	public void anAnsweredCaptchaLetsTheChatPair() throws Exception {
		Intent request = captchaRequest();
		// The answer comes back as a RESULT_OK intent carrying "captcha", the form CaptchaActivity
		// returns.
		shadowOf(chat).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("captcha", "abcd"));
		stranger = new TestSupport.Stranger("");
		stranger.await("recaptchaRequired");
		// The stranger posts its own recaptcha answer with its id before it can be connected.
		TestSupport.post("recaptcha", "id", stranger.id, "challenge", "c", "response", "wxyz");
		stranger.await("[\"connected\"]");
		waitForMessage("Stranger connected...");
	}

	@Test
	public void aChallengeThatCannotBeFetchedGivesNone() throws Exception {
		server.stop();
		// With the server stopped, fetching the challenge fails and the task yields null rather
		// than throwing.
		assertNull(new FetchCaptchaChallengeTask(new OmegleClient(null), "key").execute().get());
	}

	@Test
	public void aCancelledCaptchaIsRejectedAndAskedAgain() throws Exception {
		Intent request = captchaRequest();
		// A cancelled captcha leads to the rejection message and then a second captcha screen.
		shadowOf(chat).receiveResult(request, Activity.RESULT_CANCELED, null);
		waitForMessage("Sorry Omegle rejected your response, try again...");
		nextCaptcha();
	}
}
