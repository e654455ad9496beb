/*
 * Shows the update prompt on the UI thread once per published version. It checks a preference key
 * built from the version number, and its three listeners record that key and clear
 * updateNoticeShowing.
 */
package com.mivetix.Omegler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

class UpdateDialogRunnable implements Runnable {
	final UpdateChecker parent;
	final int version;
	
	UpdateDialogRunnable(UpdateChecker parent, int version) {
		this.parent = parent;
		this.version = version;
	}
	
	@Override
	public void run() {
		SharedPreferences sp = this.parent.omegler.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		// The key includes the version, so each new release prompts once, for example
		// "versionNotice21".
		boolean seen = sp.getBoolean("versionNotice" + Integer.toString(this.version), false);
		if (!seen) {
			this.parent.omegler.updateNoticeShowing = true;
			AlertDialog.Builder b = new AlertDialog.Builder(this.parent.omegler);
			b.setTitle("Update");
			b.setMessage("An update is available for Omegler. Would you like to open the Play Store and update it now? \n\nYour Release: " + this.parent.omegler.versionCode + "\nNewest Release: " + this.version);
			b.setPositiveButton("Update", new UpdatePositiveListener(this));
			b.setNegativeButton("Later", new UpdateNegativeListener(this));
			
			AlertDialog dialog = b.create();
			// Buttons close the dialog, so this dismiss listener runs after them and also on a
			// cancel, and it records the version either way.
			dialog.setOnDismissListener(new UpdateDismissListener(this));
			
			dialog.show();
		}
	}
}
