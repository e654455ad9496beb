/*
 * Unit tests of ChatMessage colours and placement. A regular message takes userColor on the right
 * and strangerColor on the left. INFO, ERROR and OTHER messages are centred with fixed colours.
 */
package com.mivetix.Omegler;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.Gravity;

import org.junit.Test;

/** Sides, types and their colours, which every chat list shows. */
public class ChatMessageTest {

	@Test
	public void theSideChoosesTheColourOfARegularMessage() {
		// These colours are static, so setting them here changes them for every later test in the
		// same run.
		ChatMessage.userColor = Color.BLUE;
		ChatMessage.strangerColor = Color.GREEN;
		assertEquals(Color.BLUE, new ChatMessage("mine", Gravity.RIGHT, 0).getTextColor());
		assertEquals(Color.GREEN, new ChatMessage("theirs", Gravity.LEFT).getTextColor());
		assertEquals(Gravity.LEFT, new ChatMessage("theirs", Gravity.LEFT).getGravity());
	}

	@Test
	public void otherTypesAreCentredInTheirOwnColours() {
		ChatMessage info = new ChatMessage("note", Gravity.LEFT, "INFO");
		assertEquals(Gravity.CENTER, info.getGravity());
		assertEquals(Color.rgb(190, 190, 190), info.getBackgroundColor());
		assertEquals(Color.rgb(75, 75, 75), info.getTextColor());
		// Highlighting an INFO message lightens its text from rgb 75 grey to rgb 120 grey.
		info.setHighlighted(true);
		assertEquals(Color.rgb(120, 120, 120), info.getTextColor());
		assertEquals(Color.rgb(237, 183, 183), new ChatMessage("oops", Gravity.CENTER, "ERROR").getBackgroundColor());
		assertEquals(Color.rgb(150, 170, 57), new ChatMessage("odd", Gravity.CENTER, "OTHER").getTextColor());
	}
}
