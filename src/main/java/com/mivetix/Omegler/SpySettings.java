/*
 * Loads the stored settings from the private "omeglerPreferences" file into a checkbox and a
 * font-size spinner. It then attaches listeners that write each change back to that file.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

/**
 * The spy screens' settings: auto connect and the message font size, saved as they change.
 */
public class SpySettings extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spy_settings);
		SharedPreferences preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		
		CheckBox autoConnect = (CheckBox)findViewById(R.id.autoConnectCheckBox);
		// Auto connect reads as off when the key has never been saved.
		autoConnect.setChecked(preferences.getBoolean("autoConnect", false));
		autoConnect.setOnCheckedChangeListener(new SettingsAutoConnectListener(this));
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.fontSizes, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner fontSize = (Spinner)findViewById(R.id.fontSizeSpinner);
		fontSize.setAdapter(adapter);
		// The spinner holds strings, so the stored int is turned into text to find its position.
		// With nothing stored, 14 is used, and getPosition gives -1 for a size missing from the
		// fontSizes array.
		fontSize.setSelection(adapter.getPosition(String.valueOf(preferences.getInt("messageFontSize", 14))));
		fontSize.setOnItemSelectedListener(new SettingsFontSizeListener(this, adapter, preferences));
	}
}
