package com.mivetix.Omegler;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A simple class defining the basics of a chat message.
 * @hide
 *
 */
public class ChatMessage {
	/**
	 * The color of a user's text.
	 */
	public static int userColor = Color.rgb(0, 133, 204);
	
	/**
	 * The color of a stranger's text.
	 */
	public static int strangerColor = Color.rgb(0, 133, 204);
	
	/**
	 * The text of the chat message.
	 */
	String text;
	
	/**
	 * The type of the chat message (REGULAR, INFO or ERROR).
	 */
	String type = "REGULAR";
	
	/**
	 * The gravity of the chat message (the TextView gravity value).
	 */
	private int gravity = Gravity.CENTER;
	
	/**
	 * The image of the message, or null if it has none.
	 */
	Drawable image;
	
	/**
	 * Wether the text has been highlighted or not.
	 */
	boolean highlighted = false;
	
	/**
	 * The side of the chat message.
	 * (Hack used to know if the text message belongs to the stranger or the user)
	 */
	int side = 1;
	
	/**
	 * The constructor for a ChatMessage.
	 * @param text The text for the ChatMessage.
	 */
	public ChatMessage(String text) {
		// Defaults: type REGULAR, gravity CENTER, side 1.
		this.text = text;
	}
	
	/**
	 * The constructor for a ChatMessage.
	 * @param text The text for the ChatMessage.
	 * @param gravity The gravity for the ChatMessage.
	 */
	public ChatMessage(String text, int gravity) {
		this.text = text;
		this.gravity = gravity;
	}
	
	/**
	 * The constructor for a ChatMessage.
	 * @param text The text for the ChatMessage.
	 * @param gravity The gravity for the ChatMessage.
	 * @param side The side for the ChatMessage.
	 */
	public ChatMessage(String text, int gravity, int side) {
		this.text = text;
		this.gravity = gravity;
		this.side = side;
	}
	
	/**
	 * The constructor for a ChatMessage.
	 * @param text The text for the ChatMessage.
	 * @param gravity The gravity for the ChatMessage.
	 * @param type The type for the ChatMessage.
	 */
	public ChatMessage(String text, int gravity, String type) {
		this.text = text;
		this.gravity = gravity;
		this.type = type;
	}
	
	/**
	 * Gets the text of the ChatMessage.
	 * @return The text of the ChatMessage.
	 */
	public String getText() {
		return this.text;
	}
	
	/**
	 * Sets the side of the ChatMessage.
	 * @param side The side 
	 */
	public void setSide(int side) {
		this.side = side;
	}
	
	/**
	 * Sets the type for the ChatMessage.
	 * @param type The type for the ChatMessage.
	 */
	public void setType(String type) {
		// Compared case-sensitively with "REGULAR", "INFO" and "ERROR". A null type makes
		// getGravity and the color getters throw.
		this.type = type;
	}
	
	/**
	 * Changes the highlight state of the ChatMessage.
	 * @param set the highlight state. true will highlight the text.
	 */
	public void setHighlighted(boolean set) {
		this.highlighted = set;
	}
	
	/**
	 * Gets the gravity of the ChatMessage (actually, the gravity of the textview).
	 * @return The gravity of the ChatMessage.
	 */
	public int getGravity() {
		// Only REGULAR messages keep their own gravity. Every other type is centered whatever was
		// set.
		if (!type.equals("REGULAR")) return Gravity.CENTER;
		else return this.gravity;
	}
	
	/**
	 * Sets the gravity for the ChatMessage.
	 * @param gravity The gravity for the ChatMessage.
	 */
	public void setGravity(int gravity) {
		// Stored as given, but it shows only while the type is REGULAR.
		this.gravity = gravity;
	}
	
	/**
	 * Gets the background color of the ChatMessage.
	 * @return The background color of the ChatMessage.
	 */
	public int getBackgroundColor() {
		if (type.equals("REGULAR")) {
			return Color.rgb(225, 225, 225);
		} else if (type.equals("INFO")) {
			return Color.rgb(190, 190, 190);
		} else if (type.equals("ERROR")) {
			return Color.rgb(237, 183, 183);
		} else {
			// Unknown types fall back to the REGULAR gray.
			return Color.rgb(225, 225, 225);
		}
	}
	
	/**
	 * Gets the text color of the ChatMessage.
	 * @return The text color of the ChatMessage.
	 */
	public int getTextColor() {
		// Side 0 uses userColor and any other value uses strangerColor. Both start as the same
		// blue.
		if (type.equals("REGULAR")) {
			if (side == 0) {
				return userColor;
			} else {
				return strangerColor;
			}
		} else if (type.equals("INFO")) {
			// Highlighting changes only INFO text.
			if (highlighted) {
				return Color.rgb(120, 120, 120);
			} else {
				return Color.rgb(75, 75, 75);
			}
		} else if (type.equals("ERROR")) {
			return Color.rgb(75, 75, 75);
		} else {
			// Any type other than the three named gets olive-green text.
			return Color.rgb(150, 170, 57);
		}
	}
}
