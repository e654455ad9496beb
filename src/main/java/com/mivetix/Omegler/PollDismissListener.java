/*
 * Runs whenever the poll dialog closes: it records the poll as shown, clears isLoading, and shows
 * a thank-you toast.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

class PollDismissListener implements DialogInterface.OnDismissListener {
	final PollDialogRunnable parent;
	final SharedPreferences sp;
	
	PollDismissListener(PollDialogRunnable parent, SharedPreferences sp) {
		this.parent = parent;
		this.sp = sp;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences.Editor spe = this.sp.edit();
		// Since a cancel also ends up here, backing out of the poll still marks it as shown and
		// still shows the toast.
		spe.putBoolean("pollShown" + this.parent.pollId, true);
		spe.commit();
		this.parent.parent.omegler.isLoading = false;
		Toast.makeText(this.parent.parent.omegler, "Thank you :D", Toast.LENGTH_LONG).show();
	}
}
