package com.mivetix.Omegler;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * A listener that is triggered when the user chooses a new font size for the chat text
 * @hide
 *
 */
class SettingsFontSizeListener implements AdapterView.OnItemSelectedListener {
	/**
	 * The SpySettings activity instance.
	 */
	final SpySettings spySettings;
	
	/**
	 * The ArrayAdapter for managing the possible items to display in dropdown.
	 */
	final ArrayAdapter adapter;
	
	/**
	 * The preferences for the app.
	 */
	final SharedPreferences preferences;
	
	/**
	 * The constructor for the listener.
	 * @param s The SpySettings
	 * @param a The adapter for the dropdown
	 * @param pref The preferences for the app
	 */
	SettingsFontSizeListener(SpySettings s, ArrayAdapter a, SharedPreferences pref) {
		spySettings = s;
		adapter = a;
		preferences = pref;
	}
	
	/**
	 * Called when a new item is selected from the dropdown list.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int pos, long id) {
		try {
			// The selected entry's text must parse as an integer. A non-numeric entry throws here,
			// and the stored size stays as it was.
			int newFontSize = Integer.parseInt(((CharSequence) adapter.getItem(pos)).toString());
			SharedPreferences.Editor edit = preferences.edit();
			
			edit.putInt("messageFontSize", newFontSize);
			// commit writes synchronously, so "messageFontSize" holds the new value as soon as
			// this returns.
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * When nothing is selected, the previously stored size is kept, so no action is needed.
	 */
	@Override
	public void onNothingSelected(AdapterView parent) {
		
	}
}
