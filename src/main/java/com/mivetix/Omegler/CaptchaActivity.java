/*
 * Shows a captcha image passed in as encoded bytes under "captchaImage" and returns the typed
 * answer as the "captcha" extra with RESULT_OK. Each opening adds one to a run counter and to a
 * lifetime counter in shared preferences. From the third captcha in a run, a tip dialog appears
 * whose buttons and dismissal are handled by separate listener objects, one of which gets this
 * activity so it can call openEmailNow.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

public class CaptchaActivity extends Activity {
	
	EditText input;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.captcha_layout);
		// The caller must put the bytes in the intent: with no extra, image is null and reading
		// its length throws.
		byte[] image = getIntent().getByteArrayExtra("captchaImage");
		((ImageView)findViewById(R.id.captchaImage)).setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
		input = (EditText)findViewById(R.id.captchaInput);
		
		// Every captcha counts up both counters; captchaCount is reset when the dialog closes.
		SharedPreferences prefs = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		// Example: a stored count of 2 becomes 3 here, which meets the threshold below and shows
		// the tip.
		int captchaCount = prefs.getInt("captchaCount", 0) + 1;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("captchaCount", captchaCount);
		// The lifetime count is kept as a float.
		editor.putFloat("captchaGlobalCount", prefs.getFloat("captchaGlobalCount", 0f) + 1);
		// commit writes synchronously, so both counts are stored before the dialog can reset the
		// run count.
		editor.commit();
		
		if(captchaCount >= 3){
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Captchas");
			alert.setMessage("It looks like you're getting a lot of Captchas. Try turning your device off and on or switching to WiFi for awhile; this resets your IP and your identity to Omegle.com.\n\nCaptchas are the sole responsibility of Omegle.com and not Omegler.");
			alert.setPositiveButton("Contact Us", new CaptchaOpenEmailListener(this));
			alert.setNegativeButton("Ok", new InputShowListener(this, input));
			AlertDialog dialog = alert.create();
			dialog.setOnDismissListener(new CaptchaDismissListener(this, input));
			dialog.show();
		}
	}
	
	/**
	 * Hides the keyboard before finishing and returns the text as typed, even when it is empty.
	 */
	public void postCaptcha(View view){
		ChatUtils.hideKeyboard(this, input);
		Intent result = new Intent();
		result.putExtra("captcha", input.getText().toString());
		setResult(RESULT_OK, result);
		finish();
	}
	
	/**
	 * Both a malformed URI from parseUri and a missing mail app from startActivity land in the
	 * catch, which logs and shows a toast instead of crashing.
	 */
	public void openEmailNow(){
		try {
		    Intent emailIntent = Intent.parseUri("mailto:support@mail.example", Intent.URI_INTENT_SCHEME);
		    this.startActivity(emailIntent);
		} catch (Exception e) {
			e.printStackTrace();
		    Toast.makeText(this, "Couldn't launch email app.", Toast.LENGTH_LONG).show();
		}
	}
}
