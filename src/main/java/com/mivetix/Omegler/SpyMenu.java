/*
 * Inflates spy_menu without a title bar, then attaches a separate touch listener to each of the
 * three rows, each built with this activity.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Chooses a spy mode: one row each for OmegleSpy, SpyAskMenu and OmegleDiscuss.
 */
public class SpyMenu extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spy_menu);
		// These lookups need setContentView to have run first; without the layout, findViewById
		// finds no row.
		findViewById(R.id.spyRow).setOnTouchListener(new SpyMenuTouchListener(this));
		findViewById(R.id.spyAskRow).setOnTouchListener(new SpyAskTouchListener(this));
		findViewById(R.id.spyDiscussRow).setOnTouchListener(new SpyDiscussTouchListener(this));
	}
}
