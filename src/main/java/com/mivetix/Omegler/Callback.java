package com.mivetix.Omegler;

/**
 * This interface is implemented when you want to provide a callback to a set of code.
 * @hide
 *
 */
public interface Callback {
	/**
	 * Takes no arguments and returns nothing, so implementers must capture any state they need.
	 */
	public void execute();
}
