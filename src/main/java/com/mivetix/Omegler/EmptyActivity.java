package com.mivetix.Omegler;

import android.app.Activity;
import android.os.Bundle;

/**
 * The notification's target. It finishes at once, so the task's top activity (the running chat)
 * shows again.
 */
public class EmptyActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		finish();
	}
}
