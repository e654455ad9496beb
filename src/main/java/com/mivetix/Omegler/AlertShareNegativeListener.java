package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class AlertShareNegativeListener implements DialogInterface.OnClickListener {
	final AlertDialogRunnable d;
	
	AlertShareNegativeListener(AlertDialogRunnable d) {
		this.d = d;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = this.d.parent.c.getSharedPreferences("omeglerPreferences", 0);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean(this.d.id, true);
		spe.commit();
		this.d.parent.c.hasSeenTip = false;
	}
}
