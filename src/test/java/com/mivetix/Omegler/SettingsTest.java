/*
 * Tests Settings and SpySettings against the shared omeglerPreferences file. Each control writes
 * its key as it changes, a reopened screen shows the stored values, and the colour chooser's pick
 * updates ChatMessage.userColor, the preferences and the arrow images. Reset clears everything and
 * returns a reset result, while night mode only prompts. idle drains the main looper after actions
 * whose effects are posted, button searches the view tree depth-first for a button with exactly
 * the given text, and clickDialog presses a button on the latest alert, which must be showing.
 */
package com.mivetix.Omegler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("omeglerPreferences", 0);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opened as Omegler.showSettings does (OmegleChat's intent differs only by an extra). */
	static Settings openSettings() {
		Settings settings = Robolectric.buildActivity(Settings.class, new Intent(RuntimeEnvironment.getApplication(), Settings.class)).setup().get();
		idle();
		return settings;
	}

	static Button button(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text))
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		// Null means no match was found in this subtree.
		return null;
	}

	static AlertDialog clickDialog(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(which).performClick();
		idle();
		return dialog;
	}

	@Test
	public void controlsStoreTheirPreferences() {
		Settings settings = openSettings();
		// Boxes and keys pair up by index, and each click must store its key as true.
		int[] boxes = { R.id.autoConnectCheckBox, R.id.reverseFilterCheckBox, R.id.mirrorAutomatorCheckBox,
				R.id.notificationsCheckBox, R.id.showKeyboardCheckBox, R.id.useInterestsCheckBox };
		String[] keys = { "autoConnect", "useReverseFilter", "useMirrorAutomator", "useNotifications", "autoShowKeyboard", "useInterests" };
		for (int i = 0; i < boxes.length; i++) {
			settings.findViewById(boxes[i]).performClick();
			assertTrue(keys[i], prefs().getBoolean(keys[i], false));
		}
		((Spinner) settings.findViewById(R.id.fontSizeSpinner)).setSelection(4);
		idle();
		assertEquals(18, prefs().getInt("messageFontSize", 0));
		((EditText) settings.findViewById(R.id.greetingText)).setText("hi there");
		((EditText) settings.findViewById(R.id.goodbyeText)).setText("bye");
		((EditText) settings.findViewById(R.id.interestsText)).setText("music, games");
		// The text fields store their values on change, with no save step.
		assertEquals("hi there", prefs().getString("greeting", ""));
		assertEquals("bye", prefs().getString("goodbye", ""));
		assertEquals("music, games", prefs().getString("interests", ""));
		((EditText) settings.findViewById(R.id.interestsText)).setText("");
		assertFalse(prefs().getBoolean("useInterests", true));

		// Reopened, the screen shows what was stored.
		Settings again = openSettings();
		assertTrue(((CheckBox) again.findViewById(R.id.autoConnectCheckBox)).isChecked());
		assertEquals("hi there", ((EditText) again.findViewById(R.id.greetingText)).getText().toString());
		assertEquals("18", ((Spinner) again.findViewById(R.id.fontSizeSpinner)).getSelectedItem().toString());

		// SpySettings reads and writes the same autoConnect and font size keys, so it shows the
		// value Settings stored and can clear it.
		SpySettings spy = Robolectric.buildActivity(SpySettings.class, new Intent(settings, SpySettings.class)).setup().get();
		CheckBox spyAutoConnect = spy.findViewById(R.id.autoConnectCheckBox);
		assertTrue(spyAutoConnect.isChecked());
		spyAutoConnect.performClick();
		assertFalse(prefs().getBoolean("autoConnect", true));
		((Spinner) spy.findViewById(R.id.fontSizeSpinner)).setSelection(0);
		idle();
		assertEquals(10, prefs().getInt("messageFontSize", 0));
	}

	@Test
	public void pickedColorColorsMessagesAndArrows() {
		Settings settings = openSettings();
		settings.findViewById(R.id.userColorSwatch).performClick();
		ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
		// The user colour swatch starts the chooser with request code 1.
		assertEquals(1, started.requestCode);

		ColorChooser chooser = Robolectric.buildActivity(ColorChooser.class, started.intent).setup().get();
		View wheel = chooser.findViewById(R.id.colorWheel);
		long now = SystemClock.uptimeMillis();
		// The touch lands at (60, 120), and the expected colour is read from the wheel bitmap at
		// those same coordinates.
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 120, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 120, 0));
		button(chooser.getWindow().getDecorView(), "OK").performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		Intent result = shadowOf(chooser).getResultIntent();
		int color = result.getIntExtra("color", 0);
		assertNotEquals(settings.getResources().getColor(R.color.blueChatColor), color);
		// The wheel is drawn for real: the pick is the colour under the touch, not black.
		assertNotEquals(Color.BLACK, color);
		assertEquals(((ColorWheel) wheel).toOpaqueRgb(((ColorWheel) wheel).wheelBitmap.getPixel(60, 120)), color);

		// Handing the chooser's result back to Settings is what updates the static colour, the
		// preference and the arrow files.
		shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, result);
		assertEquals(color, ChatMessage.userColor);
		assertEquals(color, prefs().getInt("userColor", 0));
		File dir = ChatUtils.getImagesDir(settings);
		// All four arrow PNGs must be written to the images dir.
		for (String name : new String[] { "leftArrowUser", "rightArrowUser", "leftArrowStranger", "rightArrowStranger" })
			assertTrue(name, new File(dir, name + ".png").exists());
		ChatAdapter adapter = new ChatAdapter(settings, R.layout.listview_item_row);
		adapter.loadArrowImages(0, 0);
		assertNotNull(adapter.leftUserArrow);
		Bitmap arrow = adapter.leftUserArrow.getBitmap();
		int[] pixels = new int[arrow.getWidth() * arrow.getHeight()];
		arrow.getPixels(pixels, 0, arrow.getWidth(), 0, 0, arrow.getWidth(), arrow.getHeight());
		boolean tinted = false;
		for (int pixel : pixels)
			tinted |= Color.alpha(pixel) > 0 && (pixel | 0xFF000000) == color;
		assertTrue("the written arrow carries the picked colour", tinted);
	}

	@Test
	public void resetClearsPreferencesAndReturnsReset() {
		prefs().edit().putBoolean("autoConnect", true).putString("greeting", "hi").putInt("userColor", 5).commit();
		Settings settings = openSettings();
		button(settings.getWindow().getDecorView(), "Reset").performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(prefs().getAll().toString(), prefs().getAll().isEmpty());
		// Reset also puts userColor back to the blue chat colour resource.
		assertEquals(settings.getResources().getColor(R.color.blueChatColor), ChatMessage.userColor);
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(shadowOf(settings).getResultIntent().getBooleanExtra("reset", false));
	}

	@Test
	public void nightModeOnlyPromptsForOmeglerPlus() {
		Settings settings = openSettings();
		CheckBox nightMode = settings.findViewById(R.id.nightModeCheckBox);
		nightMode.performClick();
		// Declining the prompt leaves the box unchecked; accepting it also leaves the box
		// unchecked and the preference false, and opens a market page for another package.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(nightMode.isChecked());

		nightMode.performClick();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(nightMode.isChecked());
		assertFalse(prefs().getBoolean("useNightMode", false));
		Intent market = shadowOf(settings).getNextStartedActivity();
		assertEquals("market://details?id=com.mivetix.OmeglerPlus", market.getDataString());
	}
}
