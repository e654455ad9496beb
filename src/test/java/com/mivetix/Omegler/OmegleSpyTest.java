/*
 * Drives the OmegleSpy screen, which runs two chat connections, stranger1 and stranger2, and
 * relays messages between them, against a stub server. open reaches the screen through a touch on
 * SpyMenu's row so that it uses the intent the menu really sends. pair brings up two test
 * strangers around the app's start, and the tests check relaying and sides, reconnecting after one
 * stranger leaves, shared interests, the back dialog and the tip shown on first open.
 */
package com.mivetix.Omegler;

import static com.mivetix.Omegler.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivetix.Omegler.chat.ChatConnection;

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
public class OmegleSpyTest {
	StubServer server;
	OmegleSpy spy;
	TestSupport.Stranger a, b;

	@Before
	public void start() throws Exception {
		server = StubServer.start();
		// Marking the tip as shown lets most tests open straight into connecting;
		// theTipShowsOnTheFirstOpenOnly removes the flag again.
		prefs().edit().putBoolean("didShowNewFeatureTip", true).commit();
	}

	@After
	public void stop() {
		server.stop();
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
	}

	/** Opens OmegleSpy as SpyMenu's first row does when touched. */
	void open() {
		SpyMenu menu = Robolectric.buildActivity(SpyMenu.class).setup().get();
		View row = menu.findViewById(R.id.spyRow);
		// A down touch followed by an up touch taps the row; the intent this starts must name
		// OmegleSpy, and it is reused to build the activity.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(OmegleSpy.class.getName(), intent.getComponent().getClassName());
		spy = Robolectric.buildActivity(OmegleSpy.class, intent).setup().get();
	}

	static String id(ChatConnection c) {
		return c.getClient().getChatId();
	}

	static boolean started(ChatConnection c, String old) {
		String id = id(c);
		// On the first pairing old is null, so any non-empty id passes; on a later pairing only an
		// id that differs from the earlier one counts as a new session.
		return id != null && !id.isEmpty() && !id.equals(old);
	}

	/**
	 * Pairs the app's two chats with two new strangers: one waits before the app starts, the
	 * other comes once both chats have started, so each chat gets one.
	 */
	void pair(String query, Runnable startApp) {
		// These are the ids from before startApp runs, or null while no screen exists yet.
		String old1 = spy == null ? null : id(spy.stranger1), old2 = spy == null ? null : id(spy.stranger2);
		a = new TestSupport.Stranger(query);
		startApp.run();
		waitFor("both chats to start", () -> started(spy.stranger1, old1) && started(spy.stranger2, old2));
		b = new TestSupport.Stranger(query);
		a.await("[\"connected\"]");
		b.await("[\"connected\"]");
		// The screen labels its chats Stranger1 and Stranger2, and both notices must appear,
		// though which test stranger ends up in which chat is not fixed.
		waitFor("both strangers shown connected", () -> count("Stranger1 connected...") > 0 && count("Stranger2 connected...") > 0);
	}

	int count(String text) {
		int n = 0;
		for (int i = 0; i < spy.messages.getCount(); i++)
			if (message(i).getText().equals(text))
				n++;
		return n;
	}

	ChatMessage message(int i) {
		return (ChatMessage) spy.messages.getItem(i);
	}

	ChatMessage find(String text) {
		waitFor("message " + text, () -> count(text) > 0);
		// This loop always ends, because the waitFor above has already seen a matching message.
		for (int i = 0;; i++)
			if (message(i).getText().equals(text))
				return message(i);
	}

	@Test
	public void relaysEachStrangerToTheOtherAndShowsTyping() {
		pair("", this::open);
		a.send("hello from a");
		b.await("[\"gotMessage\", \"hello from a\"]");
		b.send("hi from b");
		a.await("[\"gotMessage\", \"hi from b\"]");
		// Since the chat each stranger lands in is not fixed, the test requires only a valid side
		// for a and a different side for b.
		int sideA = find("hello from a").getGravity(), sideB = find("hi from b").getGravity();
		assertTrue(sideA == Gravity.LEFT || sideA == Gravity.RIGHT);
		assertNotEquals(sideA, sideB);

		a.typing();
		waitFor("typing label", () -> spy.findViewById(R.id.typingLabel).getVisibility() == View.VISIBLE);
	}

	@Test
	public void oneLeavingEndsBothAndANewPairStarts() {
		prefs().edit().putBoolean("autoConnect", true).commit();
		pair("", this::open);
		// These are kept because the next pair call replaces a and b.
		TestSupport.Stranger left = a, other = b;
		// Here startApp is the leaving itself: with autoConnect set, one stranger leaving must
		// drop the other and make both chats start again with new ids.
		pair("", () -> {
			left.disconnect();
			find("Stranger Disconnected");
			other.await("strangerDisconnected");
		});
	}

	@Test
	public void typedInterestsPairBothByThemAndShowTheLikes() {
		pair("", this::open);
		((EditText) spy.findViewById(R.id.interestTextField)).setText("x");
		// Pressing new chat with x typed restarts both chats, and the new strangers' query carries
		// topic x.
		pair("&topics=[\"x\"]", () -> spy.findViewById(R.id.newChatButton).performClick());
		assertTrue(spy.stranger1.getClient().hasTopics() && spy.stranger2.getClient().hasTopics());
		waitFor("likes", () -> ((TextView) spy.findViewById(R.id.likesText)).getText().toString().equals("Both strangers like: x"));
	}

	@Test
	public void backAsksThenYesDisconnectsBothAndLeaves() {
		pair("", this::open);
		spy.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Disconnect", shadowOf(dialog).getTitle().toString());
		// The negative button keeps the screen open; only the positive button, pressed below,
		// disconnects both strangers and finishes.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(spy.isFinishing());

		spy.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		a.await("strangerDisconnected");
		b.await("strangerDisconnected");
		assertTrue(spy.isFinishing());
	}

	@Test
	public void theTipShowsOnTheFirstOpenOnly() {
		prefs().edit().remove("didShowNewFeatureTip").commit();
		open();
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New Feature", shadowOf(tip).getTitle().toString());
		// While the tip is up nothing has started, so the list is empty; the neutral button
		// dismisses the tip and the first pair begins connecting.
		assertEquals(0, spy.messages.getCount());
		tip.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		waitFor("the first pair to start", () -> count("Connecting...") == 1);
		assertTrue(prefs().getBoolean("didShowNewFeatureTip", false));

		open();
		// The second open shows no new dialog, since the latest one is still the first tip, and
		// that new screen connects on its own.
		assertSame(tip, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, count("Connecting..."));
	}
}
