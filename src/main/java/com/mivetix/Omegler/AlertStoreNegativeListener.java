/*
 * Handles the negative or "Dismiss" button of a "Play Store" alert; it only records the alert as
 * seen and clears hasSeenTip.
 */
package com.mivetix.Omegler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class AlertStoreNegativeListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable alert;
	
	AlertStoreNegativeListener(AlertDialogRunnable alert) {
		this.alert = alert;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = this.alert.parent.omegler.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sp.edit();
		// The alert's id is the key AlertDialogRunnable checks, so the alert stays hidden
		// afterward.
		spe.putBoolean(this.alert.id, true);
		spe.commit();
		this.alert.parent.omegler.hasSeenTip = false;
	}
}
