package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class AlertDismissListener implements DialogInterface.OnDismissListener {
	final AlertDialogRunnable d;
	
	AlertDismissListener(AlertDialogRunnable d) {
		this.d = d;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences sp = this.d.parent.c.getSharedPreferences("omeglerPreferences", 0);
		SharedPreferences.Editor spe = sp.edit();
		spe.putBoolean(this.d.id, true);
		spe.commit();
		this.d.parent.c.hasSeenTip = false;
		this.d.parent.c.slideOut();
	}
}
