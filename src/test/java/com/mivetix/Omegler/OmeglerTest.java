/*
 * Launches the main Omegler screen from the package's launch intent, against a stub server whose
 * update files come from a temporary folder for each test, filled by serve. settle polls until no
 * thread has a stack frame in UpdateChecker, AlertFetchTask or PollFetchTask and then drains the
 * main looper. dialog waits for an alert with a given title, and click drains the looper after a
 * button press so that its effects land. Tests cover the first-launch samples and the version
 * toast, saved chats, the sliding drawer, the update, alert and poll dialogs, the spy icon
 * countdown and where each button leads.
 */
package com.mivetix.Omegler;

import static com.mivetix.Omegler.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The main screen, launched as the system launches it, against the stub update server. */
@RunWith(RobolectricTestRunner.class)
public class OmeglerTest {
	@Rule public TemporaryFolder updates = new TemporaryFolder();
	StubServer server;

	@Before public void startStub() throws Exception {
		// The stub serves from this folder, so files that serve writes after startup are what a
		// later launch fetches.
		server = StubServer.start("--updates", updates.getRoot().getPath());
	}

	@After public void stopStub() {
		server.stop();
	}

	void serve(String path, String text) throws Exception {
		File f = new File(updates.getRoot(), path);
		// mkdirs creates nested paths such as poll/p9/options.txt before the write.
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text);
	}

	static Omegler launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.mivetix.Omegler");
		// Asserting the component proves the manifest makes Omegler the launcher entry.
		assertEquals(Omegler.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(Omegler.class, launch).setup().get();
	}

	/** Runs the main looper until the main screen's threads (update check, alert, poll) have ended. */
	static void settle() {
		// Stack frames are scanned because the test holds no handles to these threads; the current
		// thread is left out because it is running this check.
		waitFor("app threads", () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> e.getKey() != Thread.currentThread()
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().matches("com.mivetix.Omegler.(UpdateChecker|AlertFetchTask|PollFetchTask)"))));
		// Draining the looper runs whatever the finished threads posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog(String title) {
		// The latest dialog may be an earlier one, so the wait also requires its title to match.
		waitFor(title + " dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView savedChats(Omegler o) {
		return (ListView) o.findViewById(R.id.savedChatsList);
	}

	static String[] rows(Omegler o) {
		ListView l = savedChats(o);
		String[] r = new String[l.getAdapter().getCount()];
		for (int i = 0; i < r.length; i++) r[i] = (String) l.getAdapter().getItem(i);
		// Sorting makes the comparison independent of list order.
		Arrays.sort(r);
		return r;
	}

	@Test public void firstLaunchSavesSamplesAndLaterLaunchToastsUpdate() throws Exception {
		Omegler o = launch();
		assertArrayEquals(new String[] {"Notifications", "Sample Saved Chat"}, rows(o));
		assertTrue(new File(o.getApplicationInfo().dataDir, "ChatLogsDir/Sample Saved Chat.txt").exists());
		// The first launch shows no update toast; once version.txt in the data dir is set to 1,
		// the next launch must show it.
		assertNotEquals("Updated to latest version.", ShadowToast.getTextOfLatestToast());
		Files.writeString(new File(o.getApplicationInfo().dataDir, "version.txt").toPath(), "1");
		launch();
		assertEquals("Updated to latest version.", ShadowToast.getTextOfLatestToast());
	}

	@Test public void savedChatOpensAndLongPressDeletes() throws Exception {
		Omegler o = launch();
		ListView list = savedChats(o);
		String first = (String) list.getAdapter().getItem(0);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent view = shadowOf(o).getNextStartedActivity();
		assertEquals(ViewChatActivity.class.getName(), view.getComponent().getClassName());
		assertEquals(first, view.getStringExtra("saveFileName"));

		list.getChildAt(0).performLongClick();
		click(dialog("Delete Chat Log"), AlertDialog.BUTTON_POSITIVE);
		assertFalse(new File(o.getApplicationInfo().dataDir, "ChatLogsDir/" + first + ".txt").exists());
		// The list goes from two rows to one, and the row that remains is not the deleted one.
		assertEquals(1, list.getAdapter().getCount());
		assertNotEquals(first, list.getAdapter().getItem(0));
	}

	static void touch(View.OnTouchListener l, View v, int action, float x) {
		// Only x changes between these events, while y stays at 300.
		l.onTouch(v, MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 300, 0));
	}

	@Test public void slideRunsAfterStartAndDragOpensAndClosesDrawer() throws Exception {
		Omegler o = launch();
		View container = o.findViewById(R.id.appContainer);
		// slideCount reaching 1 shows the opening slide has started; idling two seconds lets it
		// finish before the position is read.
		waitFor("slide out", () -> o.slideCount == 1);
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		assertEquals(o.dpToPx(-16), container.getX(), 0.5f);

		View.OnTouchListener drawer = shadowOf(container).getOnTouchListener();
		// Dragging 100px to the right opens the drawer, which settles at the saved chats view's
		// width minus 15dp.
		touch(drawer, container, MotionEvent.ACTION_DOWN, 10);
		touch(drawer, container, MotionEvent.ACTION_MOVE, 110);
		touch(drawer, container, MotionEvent.ACTION_UP, 110);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		float open = o.findViewById(R.id.tuckedSavedChatsView).getWidth() - o.dpToPx(15);
		assertEquals(open, container.getX(), 0.5f);

		// Dragging 50px back to the left from the open position closes it again to -16dp.
		touch(drawer, container, MotionEvent.ACTION_DOWN, 110);
		touch(drawer, container, MotionEvent.ACTION_MOVE, 60);
		touch(drawer, container, MotionEvent.ACTION_UP, 60);
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		assertEquals(o.dpToPx(-16), container.getX(), 0.5f);
	}

	@Test public void newerVersionShowsUpdateDialogOnce() throws Exception {
		serve("version.txt", "99\ny\n");
		Omegler o = launch();
		click(dialog("Update"), AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.mivetix.Omegler", shadowOf(o).getNextStartedActivity().getDataString());
		// The dialogs shown so far are counted; a second launch, settled so that its update check
		// has ended, must add none.
		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		settle();
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	@Test public void storeAlertShowsOncePerId() throws Exception {
		// Each alert field is written as key:value and ends with '>'; the positive button must
		// take the accept label and open the market page.
		serve("alert.txt", "title:Hi> id:a1> body:News> footer:> accept:Play Store> negative:> package:> show:yes>\n");
		Omegler o = launch();
		AlertDialog d = dialog("Hi");
		assertEquals("Play Store", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.mivetix.Omegler", shadowOf(o).getNextStartedActivity().getDataString());
		// The relaunch keeps the same alert id and adds a poll, so exactly one new dialog, the
		// poll, shows and alert a1 does not show again.
		int shown = ShadowDialog.getShownDialogs().size();
		serve("poll/poll.txt", "p9\nyes\n");
		serve("poll/p9/options.txt", "Yes\nNo\nMore?\n");
		launch();
		dialog("Feedback"); // the poll starts instead
		settle();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
	}

	@Test public void shareAlertOffersShare() throws Exception {
		serve("alert.txt", "title:Tell> id:s1> body:Friends> footer:> accept:Share> negative:Nope> package:> show:yes>\n");
		Omegler o = launch();
		AlertDialog d = dialog("Tell");
		assertEquals("Nope", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(o).getNextStartedActivity().getAction());
	}

	@Test public void hiddenAlertShowsNothingAndABrokenPollEndsLoading() throws Exception {
		// With an alert marked show:no and a poll file holding only its id line, no dialog may
		// appear and isLoading must still clear.
		serve("alert.txt", "id:h1> show:no>\n");
		serve("poll/poll.txt", "p8\n");
		Omegler o = launch();
		settle();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		waitFor("loading to end", () -> !o.isLoading);
	}

	/** With no alert to fetch, the poll still starts. */
	@Test public void pollAnswerReachesServer() throws Exception {
		serve("poll/poll.txt", "p7\nyes\n");
		serve("poll/p7/options.txt", "Love it\nNot really\nDo you like Omegler?\n");
		launch();
		AlertDialog d = dialog("Feedback");
		// The positive button takes the first option, and the stub then records one vote for
		// option 0 of p7 and none for option 1.
		assertEquals("Love it", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		click(d, AlertDialog.BUTTON_POSITIVE);
		waitFor("vote", () -> server.votes("p7")[0] == 1);
		assertArrayEquals(new int[] {1, 0}, server.votes("p7"));
	}

	@Test public void spyIconCountsDownThenOpensSpy() {
		Omegler o = launch();
		View icon = o.findViewById(R.id.omegleIcon);
		// Seven taps each toast the remaining count, from 7 down to 1, and open nothing; the
		// eighth tap opens OmegleSpy.
		for (int left = 7; left > 0; left--) {
			icon.performClick();
			assertEquals("Click " + left + " more times to spy.", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(o).getNextStartedActivity());
		icon.performClick();
		assertEquals(OmegleSpy.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
	}

	static String open(Omegler o, String button) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		o.findViewById(R.id.appContainer).findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		Intent started = shadowOf(o).getNextStartedActivity();
		// Gives the started component's short class name, or for an intent with no component its
		// action and data; the first view whose text matches is clicked.
		return started.getComponent() != null ? started.getComponent().getShortClassName() : started.getAction() + " " + started.getDataString();
	}

	@Test public void buttonsOpenWhatTheyName() throws Exception {
		Omegler o = launch();
		assertEquals(".OmegleChat", open(o, "Chat"));
		assertEquals(".SpyMenu", open(o, "Spy"));
		assertEquals(".SavedChatsActivity", open(o, "Saved Chats"));
		assertEquals("android.intent.action.VIEW market://details?id=com.mivetix.Omegler", open(o, "Rate"));
		assertEquals("android.intent.action.VIEW http://www.facebook.com/examplechatpage", open(o, "Facebook"));
		assertEquals(Intent.ACTION_CHOOSER + " null", open(o, "Share"));
		assertEquals(".WebViewActivity", open(o, "News"));
		// Built on its own with no extras, the web screen must load the news URL and hide its
		// loading icon once onPageFinished runs.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		android.webkit.WebView page = (android.webkit.WebView) web.findViewById(R.id.webView);
		assertEquals("http://updates.example/Omegler/index.html", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.GONE, web.findViewById(R.id.webLoadingIcon).getVisibility());

		o.captchaHelp(null);
		assertEquals("Captcha Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// With captchaGlobalCount stored as 3, the next launch hides the Rate button.
		o.getSharedPreferences("omeglerPreferences", 0).edit().putFloat("captchaGlobalCount", 3).commit();
		Omegler after = launch();
		assertEquals(View.GONE, after.findViewById(R.id.rateButton).getVisibility());
		after.findViewById(R.id.contactButton).performClick();
		// The mail intent is started only after the Contact dialog is dismissed and the looper
		// drained.
		dialog("Contact").dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("mailto:support@mail.example", shadowOf(after).getNextStartedActivity().getDataString());

		assertEquals(".Settings", open(after, "Settings"));
		// A Settings result with reset set must finish the main screen and toast the reset.
		shadowOf(after).receiveResult(new Intent(after, Settings.class), android.app.Activity.RESULT_OK, new Intent().putExtra("reset", true));
		assertTrue(after.isFinishing());
		assertEquals("Omegler Reset", ShadowToast.getTextOfLatestToast());
	}
}
