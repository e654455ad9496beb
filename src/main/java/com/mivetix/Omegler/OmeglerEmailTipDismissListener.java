/*
 * Dismiss handler for the main screen's email tip. It records showEmailTip as true in the
 * omeglerPreferences file, then tries to start a mail app through a mailto intent, and shows a
 * long toast when that throws.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

class OmeglerEmailTipDismissListener implements DialogInterface.OnDismissListener {

	final Omegler omegler;

	OmeglerEmailTipDismissListener(Omegler omegler) {
		this.omegler = omegler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		SharedPreferences preferences = omegler.getSharedPreferences("omeglerPreferences", omegler.MODE_PRIVATE);
		Editor prefsEditor = preferences.edit();
		prefsEditor.putBoolean("showEmailTip", true);
		// commit is synchronous, so the preference is stored before startActivity runs.
		prefsEditor.commit();

		try {

			// A plain mailto URI parses to an ACTION_VIEW intent with that data.
			Intent intent = Intent.parseUri("mailto:support@mail.example", Intent.URI_INTENT_SCHEME);
			omegler.startActivity(intent);
		} catch (Exception e) {
			// Reached on a parse error or when no activity can handle the intent.
			e.printStackTrace();
			Toast.makeText(omegler, "Couldn't launch email app.", Toast.LENGTH_LONG).show();
		}

	}

}
