/*
 * Shows the spy_ask_menu layout without a title bar. Through startAsk, it hands the typed question
 * to OmegleAskSpy in the "question" extra.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

/**
 * Takes the question that OmegleAskSpy puts to two strangers.
 */
public class SpyAskMenu extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android throws if a window
		// feature is requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spy_ask_menu);
	}

	/**
	 * An empty question starts nothing.
	 */
	public void startAsk(View view)
	{
		String question = ((EditText) findViewById(R.id.questionInput)).getText().toString();
		if (!question.equals(""))
		{
			Intent intent = new Intent(this, OmegleAskSpy.class);
			intent.putExtra("question", question);
			startActivity(intent);
		}
	}
}
