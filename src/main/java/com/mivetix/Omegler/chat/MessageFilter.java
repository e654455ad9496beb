/*
 * Passes outgoing text through unchanged; setFilter can install a subclass that rewrites it.
 */
package com.mivetix.Omegler.chat;

public class MessageFilter {

	public String filter(String text) {
		return text;
	}

}
