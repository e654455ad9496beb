package com.mivetix.Omegler;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * This listener is triggered when the user clicks on the "Auto Connect" checkbox. It retrieves the new state of the checkbox, then saves it in the SharedPreferences thus enabling
 * or disabling auto connecting depending on wether the new state is on or off.
 * @hide
 *
 */
class SettingsAutoConnectListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * The SpySettings activity instance.
	 */
	final SpySettings settings;
	
	/**
	 * The constructor for the listener.
	 * @param settings The SpySettings
	 */
	SettingsAutoConnectListener(SpySettings settings) {
		this.settings = settings;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences preferences;
		SharedPreferences.Editor edit;
		
		// The file name "omeglerPreferences" and the key "autoConnect" must match wherever this
		// setting is read. Renaming either one here alone separates them.
		preferences = settings.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		edit = preferences.edit();
		edit.putBoolean("autoConnect", isChecked);
		// Written on every toggle, so the stored value always equals the last checkbox state.
		edit.commit();
	}
}
