/*
 * Dismiss handler for the spy screen's new-feature tip; it saves didShowNewFeatureTip as true and
 * then resets the spy view.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

class SpyNewFeatureDismissListener implements DialogInterface.OnDismissListener {

	final OmegleSpy spy;
	final SharedPreferences preferences;

	SpyNewFeatureDismissListener(OmegleSpy spy,
			SharedPreferences preferences) {
		this.spy = spy;
		this.preferences = preferences;
	}

	@Override
	public void onDismiss(DialogInterface arg0) {
		Editor prefsEditor = preferences.edit();
		prefsEditor.putBoolean("didShowNewFeatureTip", true);
		// commit is synchronous, so the flag is stored before the view resets.
		prefsEditor.commit();
		spy.resetView();
	}

}
