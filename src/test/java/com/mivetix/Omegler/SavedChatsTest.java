/*
 * Covers saved chat logs: writing them through ChatUtils.saveChatLog or as raw files in
 * ChatLogsDir, listing and deleting them in SavedChatsActivity, and showing them in
 * ViewChatActivity. The row helper renders a fresh view for each adapter position and checks its
 * text, horizontal gravity, colour and which arrow is visible. The tests read logs written by
 * saveChatLog, an older text with three lines per message and a damaged versioned file. They also
 * copy a message, export the chat as JPEG images and open it as plain text.
 */
package com.mivetix.Omegler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SavedChatsTest {

	/** Saves a log through ChatUtils.saveChatLog, as the chat's Save does. */
	static void save(String name, ChatMessage... messages) {
		// A plain Activity serves as context here; the adapter is filled in the given order and
		// then saved under name.
		Activity activity = Robolectric.setupActivity(Activity.class);
		ChatAdapter adapter = new ChatAdapter(activity, R.layout.listview_item_row);
		for (ChatMessage m : messages)
			adapter.add(m);
		ChatUtils.saveChatLog(activity, name, adapter);
	}

	static void write(String name, String text) throws Exception {
		Context c = Robolectric.setupActivity(Activity.class);
		// This is the folder and .txt naming the viewer reads from, so a raw text placed here
		// opens like a saved log.
		File dir = new File(c.getApplicationInfo().dataDir + "/ChatLogsDir/");
		dir.mkdirs();
		FileWriter out = new FileWriter(new File(dir, name + ".txt"));
		out.write(text);
		out.close();
	}

	/** Opens the log as SavedChatsActivity and the drawer do. */
	static ViewChatActivity view(String name) {
		Intent intent = new Intent(Robolectric.setupActivity(Activity.class), ViewChatActivity.class);
		intent.putExtra("saveFileName", name);
		// visible attaches the window, so the list lays out children that getChildAt can return.
		return Robolectric.buildActivity(ViewChatActivity.class, intent).setup().visible().get();
	}

	static ListView list(ViewChatActivity activity) {
		return (ListView) activity.findViewById(R.id.chatList);
	}

	/** Checks row i's text, side (horizontal gravity and arrow) and text colour. */
	static void row(ViewChatActivity activity, int i, String text, int gravity, int color) {
		// Passing null as convertView builds a new row on each call, so no recycled state carries
		// over.
		View row = activity.adapter.getView(i, null, list(activity));
		TextView t = (TextView) row.findViewById(R.id.messageText);
		assertEquals(text, t.getText().toString());
		// The mask drops the vertical gravity bits, so a centred row compares equal to
		// CENTER_HORIZONTAL.
		assertEquals(gravity, t.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(color, t.getCurrentTextColor());
		// For a centred row both checks expect no arrow to be visible.
		assertEquals(gravity == Gravity.LEFT, row.findViewById(R.id.leftChatArrow).getVisibility() == View.VISIBLE);
		assertEquals(gravity == Gravity.RIGHT, row.findViewById(R.id.rightChatArrow).getVisibility() == View.VISIBLE);
	}

	@Test
	public void listsOpensAndDeletes() {
		save("notes v1.2", new ChatMessage("a"));
		save("beta", new ChatMessage("b"));
		SavedChatsActivity saved = Robolectric.setupActivity(SavedChatsActivity.class);
		ListView list = (ListView) saved.findViewById(R.id.savedChatsList);
		assertEquals(2, list.getCount());
		// The test does not fix the sort order, but with two rows beta's index must be 1 minus the
		// index of "notes v1.2".
		int alpha = saved.adapter.getPosition("notes v1.2");
		assertEquals(1 - alpha, saved.adapter.getPosition("beta"));

		list.performItemClick(null, alpha, alpha);
		Intent opened = shadowOf(saved).getNextStartedActivity();
		assertEquals(ViewChatActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("notes v1.2", opened.getStringExtra("saveFileName"));

		list.getOnItemLongClickListener().onItemLongClick(list, null, alpha, alpha);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Draining the looper lets the deletion and the list refresh run before the checks.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("beta"), Arrays.asList(saved.adapter.getItem(0)));
		assertEquals(1, list.getCount());
		assertFalse(new File(saved.getApplicationInfo().dataDir + "/ChatLogsDir/notes v1.2.txt").exists());
	}

	@Test
	public void showsSidesAndColoursInBothFormats() throws Exception {
		// userColor and strangerColor are static and shared across tests, so they are set here and
		// restored in finally.
		int user = ChatMessage.userColor, stranger = ChatMessage.strangerColor;
		ChatMessage.userColor = Color.GREEN;
		ChatMessage.strangerColor = Color.BLUE;
		try {
			// An INFO message is centred in grey, side 0 is the user's on the right in green, and
			// side 1 is the stranger's on the left in blue.
			save("new", new ChatMessage("Connected", Gravity.CENTER, "INFO"),
					new ChatMessage("hi\nthere", Gravity.RIGHT, 0), new ChatMessage("yo", Gravity.LEFT, 1));
			ViewChatActivity a = view("new");
			assertEquals(3, a.adapter.getCount());
			row(a, 0, "Connected", Gravity.CENTER_HORIZONTAL, Color.rgb(75, 75, 75));
			row(a, 1, "hi\nthere", Gravity.RIGHT, Color.GREEN);
			row(a, 2, "yo", Gravity.LEFT, Color.BLUE);

			// Each message is three lines, holding the text, a number and a type; the first is
			// expected on the right and the second on the left, both in the stranger colour, and
			// the ERROR one centred in grey.
			write("old", "hello\n5\nREGULAR\nbye\n3\nREGULAR\nStranger left\n17\nERROR\n");
			a = view("old");
			assertEquals(3, a.adapter.getCount());
			row(a, 0, "hello", Gravity.RIGHT, Color.BLUE);
			row(a, 1, "bye", Gravity.LEFT, Color.BLUE);
			row(a, 2, "Stranger left", Gravity.CENTER_HORIZONTAL, Color.rgb(75, 75, 75));

			// Only "kept" must survive this damaged file; the later "lost" block is not shown.
			write("broken", "<version>12?>\n--MESSAGE--\nkept\n--END--\n3\nREGULAR\n1\n--MESSAGE--\nlost\n--END--\nx\n");
			a = view("broken");
			assertEquals(1, a.adapter.getCount());
			row(a, 0, "kept", Gravity.LEFT, Color.BLUE);
		} finally {
			ChatMessage.userColor = user;
			ChatMessage.strangerColor = stranger;
		}
	}

	@Test
	public void copyPutsMessageOnClipboard() {
		save("copy", new ChatMessage("first", Gravity.LEFT, 1), new ChatMessage("second", Gravity.RIGHT, 0));
		ViewChatActivity a = view("copy");
		ListView list = list(a);
		// Clicking row 1 opens a menu with a single action, and choosing it copies that row's
		// text.
		list.performItemClick(list.getChildAt(1), 1, 1);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, menu.getListView().getCount());
		menu.getListView().performItemClick(null, 0, 0);
		ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void exportWritesJpegs() throws Exception {
		// Forty alternating messages must produce more than one image.
		ChatMessage[] many = new ChatMessage[40];
		for (int i = 0; i < many.length; i++)
			many[i] = new ChatMessage("message " + i, i % 2 == 0 ? Gravity.LEFT : Gravity.RIGHT, i % 2);
		save("export", many);
		ViewChatActivity a = view("export");
		a.saveAsImages(null);
		File[] files = ChatUtils.getOmeglerDir(a).listFiles();
		assertTrue(files.length > 1);
		for (File f : files) {
			assertTrue(f.getName().endsWith(".jpg"));
			FileInputStream in = new FileInputStream(f);
			// Every file must begin with FF D8, the JPEG start-of-image marker.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
			in.close();
		}
		assertEquals("Done.", ShadowToast.getTextOfLatestToast());
		// Exporting must leave all 40 messages in the adapter.
		assertEquals(40, a.adapter.getCount());
	}

	@Test
	public void plainTextShowsEveryMessage() {
		save("plain", new ChatMessage("one", Gravity.LEFT, 1), new ChatMessage("two", Gravity.RIGHT, 0));
		ViewChatActivity a = view("plain");
		a.openPlainText(null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(PlainTextActivity.class.getName(), intent.getComponent().getClassName());
		PlainTextActivity p = Robolectric.buildActivity(PlainTextActivity.class, intent).setup().get();
		// Each message is followed by a blank line.
		assertEquals("one\n\ntwo\n\n", ((TextView) p.findViewById(R.id.plainTextContainer)).getText().toString());
	}
}
