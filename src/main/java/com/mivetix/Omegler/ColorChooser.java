package com.mivetix.Omegler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Picks a color from the wheel. OK returns it as the "color" extra; without a pick, or on
 * cancel, the result is RESULT_CANCELED.
 */
public class ColorChooser extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_chooser);
		((ColorSwatch)findViewById(R.id.defaultColorSwatch)).setColor(getIntent().getIntExtra("defaultColor", 0));
	}
	
	public void ok(View view) {
		ColorWheel wheel = (ColorWheel)findViewById(R.id.colorWheel);
		if(wheel.hasAlpha()) {
			Intent result = new Intent();
			result.putExtra("color", wheel.getColor());
			setResult(RESULT_OK, result);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	public void cancel(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
