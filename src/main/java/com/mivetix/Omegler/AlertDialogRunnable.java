/*
 * Builds and shows one remote alert on the UI thread, unless its id is already marked true in the
 * shared preferences. AlertFetchTask creates it with the parsed fields. The accept text picks
 * which listener pair handles the buttons: "Play Store", "Share", "Contact", or a plain OK. Every
 * button listener and the dismiss listener write the id as seen and clear hasSeenTip. When the
 * alert was already seen, this runnable instead resets the flag and starts the startup load
 * itself.
 */
package com.mivetix.Omegler;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

class AlertDialogRunnable implements Runnable {
	final AlertFetchTask parent;
	final String id;
	final String title;
	final String footer;
	final String body;
	final String accept;
	final String pkg;
	final String negative;
	
	AlertDialogRunnable(AlertFetchTask parent, String id, String title, String footer, String body, String accept, String pkg, String negative) {
		this.parent = parent;
		this.id = id;
		this.title = title;
		this.footer = footer;
		this.body = body;
		this.accept = accept;
		this.pkg = pkg;
		this.negative = negative;
	}
	
	@Override
	public void run() {
		SharedPreferences sp = this.parent.omegler.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		boolean tipSeen = sp.getBoolean(this.id, false);
		// A stored count of 3 or more hides the Play Store button further down, and a missing key
		// counts as 0.
		float count = sp.getFloat("captchaGlobalCount", 0f);
		if (!tipSeen) {
			AlertDialog.Builder b = new AlertDialog.Builder(this.parent.omegler);
			b.setTitle(this.title);
			// A non-empty footer goes after a blank line, for example body "Hi" and footer "Bye"
			// give "Hi\n\nBye".
			b.setMessage(!this.footer.equals("") ? this.body + "\n\n" + this.footer : this.body);
			if (this.accept.equals("Play Store")) {
				// With count 2, both the store button and any custom negative label appear; with
				// count 3, there is no positive button and the negative button reads "Dismiss".
				if (count < 3) b.setPositiveButton(this.accept, new AlertStorePositiveListener(this));
				if (!this.negative.equals("") && count < 3) b.setNegativeButton(this.negative, new AlertStoreNegativeListener(this));
				else b.setNegativeButton("Dismiss", new AlertStoreNegativeListener(this));
			} else if (this.accept.equals("Share")) {
				b.setPositiveButton(this.accept, new AlertSharePositiveListener(this));
				if (!this.negative.equals("")) b.setNegativeButton(this.negative, new AlertShareNegativeListener(this));
				else b.setNegativeButton("Dismiss", new AlertShareNegativeListener(this));
			} else if (this.accept.equals("Contact")) {
				b.setPositiveButton(this.accept, new AlertContactPositiveListener(this));
				if (!this.negative.equals("")) b.setNegativeButton(this.negative, new AlertContactNegativeListener(this));
				else b.setNegativeButton("Dismiss", new AlertContactNegativeListener(this));
			} else {
				// Any other accept text, including an empty one, gives a single button that only
				// marks the alert as seen.
				if (!this.accept.equals("")) b.setPositiveButton(this.accept, new AlertOkListener(this));
				else b.setPositiveButton("Dismiss", new AlertOkListener(this));
			}
			
			AlertDialog dialog = b.create();
			// Pressing a button closes the dialog, so this dismiss listener runs after every
			// button as well as on cancel, and then calls slideOut().
			dialog.setOnDismissListener(new AlertDismissListener(this));

			dialog.show();

			// The message view is looked up only after show(), once the dialog's content exists.
			TextView textView = (TextView) dialog.findViewById(android.R.id.message);
			textView.setTextSize(15);
		} else {
			// An already-seen alert gets no dialog, so the startup load must be started here or it
			// would never begin.
			this.parent.omegler.hasSeenTip = false;
			this.parent.omegler.startStartupLoad();
		}
	}
}
