/*
 * Returns the text with its characters in reverse order, so "hello" becomes "olleh".
 */
package com.mivetix.Omegler.chat;

public class ReverseFilter extends MessageFilter {

	@Override
	public String filter(String text) {
		return new StringBuilder(text).reverse().toString();
	}

}
