/*
 * Handles the "Later" button: it records this version's notice as seen and clears
 * updateNoticeShowing.
 */
package com.mivetix.Omegler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class UpdateNegativeListener implements DialogInterface.OnClickListener {
	final UpdateDialogRunnable parent;

	UpdateNegativeListener(UpdateDialogRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = this.parent.parent.omegler.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		// Because the key includes the version, "Later" silences only this release, and the next
		// version number prompts again.
		spe.putBoolean("versionNotice" + Integer.toString(this.parent.version), true);
		spe.commit();
		this.parent.parent.omegler.updateNoticeShowing = false;
	}
}
