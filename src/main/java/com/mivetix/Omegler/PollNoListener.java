/*
 * Handles the poll's "no" button: it records the poll as shown and submits the answer.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class PollNoListener implements DialogInterface.OnClickListener {
	final PollDialogRunnable parent;
	final SharedPreferences sp;
	
	PollNoListener(PollDialogRunnable parent, SharedPreferences sp) {
		this.parent = parent;
		this.sp = sp;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor spe = this.sp.edit();
		spe.putBoolean("pollShown" + this.parent.pollId, true);
		spe.commit();
		// The pair 0, 1 mirrors PollYesListener's 1, 0 and becomes result1 and result2 in
		// PollSubmitTask.
		this.parent.parent.omegler.submitPollAnswer(this.parent.pollId, 0, 1);
	}
}
