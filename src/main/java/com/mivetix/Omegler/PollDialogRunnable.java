/*
 * Shows a yes/no feedback poll fetched by PollFetchTask, unless this poll id is already marked
 * shown. The yes and no listeners submit the answer, and the dismiss listener, which runs after
 * either button or a cancel, records the poll and clears the host's isLoading flag.
 */
package com.mivetix.Omegler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

class PollDialogRunnable implements Runnable {
	final PollFetchTask parent;
	final String pollId;
	final String question;
	final String yes;
	final String no;
	
	PollDialogRunnable(PollFetchTask parent, String pollId, String question, String yes, String no) {
		this.parent = parent;
		this.pollId = pollId;
		this.question = question;
		this.yes = yes;
		this.no = no;
	}
	
	@Override
	public void run() {
		SharedPreferences sp = this.parent.omegler.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		// The key combines a prefix and the poll id, so a new id gives a new poll even after older
		// ones were answered.
		boolean pollSeen = sp.getBoolean("pollShown" + this.pollId, false);

		if (!pollSeen) {
			AlertDialog.Builder b = new AlertDialog.Builder(this.parent.omegler);
			b.setTitle("Feedback");
			b.setMessage(this.question);
			// The button labels come from the server, and the same preferences object is shared
			// with each listener.
			b.setPositiveButton(this.yes, new PollYesListener(this, sp));
			b.setNegativeButton(this.no, new PollNoListener(this, sp));

			
			AlertDialog dialog = b.create();
			dialog.setOnDismissListener(new PollDismissListener(this, sp));

			dialog.show();

			// The message view is looked up after show(), once the dialog's content exists.
			TextView textView = (TextView) dialog.findViewById(android.R.id.message);
			textView.setTextSize(15);
		} else {
			// No dialog means no dismiss listener, so isLoading has to be cleared here instead.
			this.parent.omegler.isLoading = false;
		}
	}
}
