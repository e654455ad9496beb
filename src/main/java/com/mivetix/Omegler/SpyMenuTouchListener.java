package com.mivetix.Omegler;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * A listener that handles touch events on the SpyMenu. It highlights and launches OmegleSpy.
 * @hide
 *
 */
class SpyMenuTouchListener implements View.OnTouchListener {
	/**
	 * The SpyMenu activity instance.
	 */
	final SpyMenu spyMenu;
	
	/**
	 * The constructor for the listener.
	 * @param s The SpyMenu activity instance.
	 */
	SpyMenuTouchListener(SpyMenu s) {
		spyMenu = s;
	}
	
	/**
	 * Called when a touch event to the SpyMenu is dispatched.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		// Any action other than down and up, such as move or cancel, is reported as unhandled so
		// the view can process it.
		boolean handled = true;
		
		if (e.getAction() == MotionEvent.ACTION_DOWN) { // highlight it to let the user know he pressed it.
			v.setBackgroundColor(Color.rgb(190, 190, 190));
        } else if (e.getAction() == MotionEvent.ACTION_UP) { // remove highlight, show that the user pressed it, and launch OmegleSpy.
        	Intent intent;
        	
        	// On release the row is set to a translucent gray rather than cleared, so it keeps a
        	// pressed look while the next activity opens.
        	v.setBackgroundColor(Color.argb(100, 203, 203, 203));
        	intent = new Intent(spyMenu, OmegleSpy.class);
        	spyMenu.startActivity(intent);
        } else {
        	handled = false;
        }
		
		return handled;
	}
}
