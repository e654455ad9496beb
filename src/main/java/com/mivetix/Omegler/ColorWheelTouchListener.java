package com.mivetix.Omegler;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * A listener that is triggered when a touch event occurs on the ColorWheel.
 * @hide
 *
 */
class ColorWheelTouchListener implements View.OnTouchListener {
	/**
	 * The ColorWheel instance.
	 */
	final ColorWheel wheel;
	
	/**
	 * The constructor for the listener.
	 * @param wheel The ColorWheel instance.
	 */
	ColorWheelTouchListener(ColorWheel wheel) {
		this.wheel = wheel;
	}
	
	/**
	 * This method is called when a touch event occurs on the wheel.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getPixel throws when the touch lies outside the bitmap, for example a drag past its
		// edge. The catch then sets selectedColor to 0.
		try {
			if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
				wheel.selected = true;
				wheel.position = new PointF(event.getX(), event.getY());
				wheel.selectedColor = wheel.toOpaqueRgb(wheel.wheelBitmap.getPixel((int) wheel.position.x, (int) wheel.position.y));
			} else if (event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
				wheel.position = new PointF(event.getX(), event.getY());
				wheel.selectedColor = wheel.toOpaqueRgb(wheel.wheelBitmap.getPixel((int) wheel.position.x, (int) wheel.position.y));
			} else if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
				wheel.position = new PointF(event.getX(), event.getY());
				wheel.selectedColor = wheel.toOpaqueRgb(wheel.wheelBitmap.getPixel((int) wheel.position.x, (int) wheel.position.y));
			}
		} catch (Exception e) {
			e.printStackTrace();
			wheel.selectedColor = 0;
		}
		// Redraws on every event, including unhandled actions and the failure path.
		wheel.invalidate();
		
		// Always consumes the event, so move and up events keep arriving after down.
		return true;
	}
}
