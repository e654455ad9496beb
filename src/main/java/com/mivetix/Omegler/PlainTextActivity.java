/*
 * Joins the strings from the "messages" intent extra into one text view, each followed by a blank
 * line, e.g. {"a","b"} gives "a\n\nb\n\n". It then focuses the view and passes it to a
 * LongClickDelayRunnable on a new thread.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PlainTextActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_text_chat_layout);
		TextView plainTextHolder = (TextView)findViewById(R.id.plainTextContainer);
		String[] strings = this.getIntent().getStringArrayExtra("messages");
		String finalString = "";
		for(String string : strings){
			finalString += (string + "\n\n");
		}
		plainTextHolder.setText(finalString);
		plainTextHolder.requestFocus();
		plainTextHolder.requestFocusFromTouch();
		Thread thread = new Thread(new LongClickDelayRunnable(this, plainTextHolder));
		thread.start();
	}
}
