/*
 * Robolectric tests for CaptchaActivity. One checks that a typed answer comes back with RESULT_OK
 * in the "captcha" extra. The other checks that a third opening shows a dialog, counts captchas in
 * shared preferences, and resets the local count through the dialog's negative button. Every
 * opening goes through start, which passes a blank 60x20 JPEG.
 */
package com.mivetix.Omegler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptchaActivityTest {

	/** Starts the screen as the chat screens do: the image as JPEG bytes in "captchaImage". */
	static CaptchaActivity start() {
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// The bitmap is blank; only its encoded bytes travel in the intent.
		Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		Intent intent = new Intent();
		intent.putExtra("captchaImage", jpeg.toByteArray());
		return Robolectric.buildActivity(CaptchaActivity.class, intent).setup().get();
	}

	@Test
	public void typedAnswerComesBackOnSubmit() {
		CaptchaActivity a = start();
		// A first opening in a fresh test shows no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		EditText input = (EditText) a.findViewById(R.id.captchaInput);
		input.setText("abc");
		a.postCaptcha(null);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("abc", shadowOf(a).getResultIntent().getStringExtra("captcha"));
	}

	@Test
	public void thirdCaptchaShowsDialogAndCounts() {
		start();
		start();
		// Robolectric gives each test fresh preferences, so the counts start at zero and two
		// openings still show no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		CaptchaActivity a = start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		SharedPreferences prefs = a.getSharedPreferences("omeglerPreferences", 0);
		// Both counts reach 3 after three openings; the global count is stored as a float and
		// compared with zero tolerance.
		assertEquals(3f, prefs.getFloat("captchaGlobalCount", 0f), 0f);
		assertEquals(3, prefs.getInt("captchaCount", 0));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// AlertDialog delivers button clicks through a handler message, so the main looper must
		// run before the reset can be read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, prefs.getInt("captchaCount", 0));
	}
}
