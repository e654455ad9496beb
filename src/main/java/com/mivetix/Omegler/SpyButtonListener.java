/*
 * Opens the OmegleSpy screen after eight taps on a button, counting the taps in the host's
 * spyClickCount.
 */
package com.mivetix.Omegler;

import android.content.Intent;
import android.view.SoundEffectConstants;
import android.view.View;

class SpyButtonListener implements View.OnClickListener {
	final Omegler omegler;
	
	SpyButtonListener(Omegler omegler) {
		this.omegler = omegler;
	}
	
	@Override
    public void onClick(View view) {
        this.omegler.spyClickCount++;
        // The eighth tap starts the activity and resets the count, so the next eight taps start it
        // again.
        if (this.omegler.spyClickCount >= 8) {
        	Intent i = new Intent(this.omegler, OmegleSpy.class);
        	this.omegler.startActivity(i);
        	this.omegler.spyClickCount = 0;
        } else {
        	// For example, after 3 taps the toast reads "Click 5 more times to spy."
        	this.omegler.toast.setText("Click " + (8 - this.omegler.spyClickCount) + " more times to spy.");
        	this.omegler.toast.show();
        	view.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }
}
