package com.mivetix.Omegler;

import android.content.Intent;
import android.view.View;

class SpyButtonListener implements View.OnClickListener {
	final Omegler c;
	
	SpyButtonListener(Omegler c) {
		this.c = c;
	}
	
	@Override
    public void onClick(View snake) {
        this.c.pendingCount++;
        if (this.c.pendingCount >= 8) {
        	Intent i = new Intent(this.c, OmegleSpy.class);
        	this.c.startActivity(i);
        	this.c.pendingCount = 0;
        } else {
        	this.c.toast.setText("Click " + (8 - this.c.pendingCount) + " more times to spy.");
        	this.c.toast.show();
        	snake.playSoundEffect(0);
        }
    }
}
