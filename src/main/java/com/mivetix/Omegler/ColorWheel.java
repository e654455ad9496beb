/*
 * Builds the colour wheel image once and draws it at the view's top-left corner. During init the
 * drawable color_wheel is scaled into a 250 dp square ARGB bitmap. When selected is true, onDraw
 * also draws a 135 dp stroked ring centred on position, in selectedColor. Touches go to a
 * ColorWheelTouchListener built with this view. The fields position, selected, selectedColor and
 * touchState are package-visible state that onDraw reads.
 */
package com.mivetix.Omegler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ColorWheel extends View
{
	Bitmap wheelBitmap;
	PointF position = new PointF(0, 0);
	Paint strokePaint = new Paint();
	Paint fillPaint = new Paint();
	
	boolean selected = false;
	
	int selectedColor = 0;

	int touchState = 0;
	
	public ColorWheel(Context context)
	{
		super(context);
		init();
	}

	public ColorWheel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public ColorWheel(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private float dp(float dp)
	{
		return getResources().getDisplayMetrics().density*dp;
	}
	
	private void init()
	{
		// The ring's shadow layer only renders for shapes on a software layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inDither = false;
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_wheel, options);
		
		setOnTouchListener
		(
			new ColorWheelTouchListener(this)
		);
		
		strokePaint.setAntiAlias(true);
		strokePaint.setFilterBitmap(true);
		
		fillPaint.setAntiAlias(true);
		fillPaint.setFilterBitmap(true);
		
		// The wheel's size is fixed in dp, not taken from the view. At density 2 it is 500x500 px,
		// and the int cast truncates fractional sizes.
		wheelBitmap = Bitmap.createBitmap
		(
			(int)dp(250), 
			(int)dp(250),
			Bitmap.Config.ARGB_8888
		);
		
        Canvas colorWheelCanvas = new Canvas
        (
        	wheelBitmap
    	);
        
        // The whole source bitmap is scaled into the square. strokePaint has no shadow or stroke
        // style yet, so this copy is drawn plainly.
        colorWheelCanvas.drawBitmap
        (
    		bitmap,
    		new Rect
    		(
				0, 0,
				bitmap.getWidth(),
				bitmap.getHeight()
			),
    		new RectF
    		(
				0, 0,
				dp(250),
				dp(250)
    		),
    		strokePaint
    	);
        
        // Only the scaled copy is used from here on, so the decoded source is released.
        bitmap.recycle();    
        
		// The paint is switched to stroke mode after the copy so that it affects only the
		// selection ring.
		strokePaint.setShadowLayer(5f, 0.0f, 0.0f, Color.rgb(0, 0, 0));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(dp(12));
	}
	
	public int toOpaqueRgb(int color)
	{
		// A fully transparent pixel, outside the wheel, stays 0: no colour is selected there.
		if (Color.alpha(color) == 0) return 0;
		return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
	}
	
	public boolean hasAlpha()
	{
		// This is false for a pixel outside the wheel (alpha 0), which lets callers tell that no
		// colour was hit.
		return Color.alpha(selectedColor) > 0;
	}
	
	public int getColor()
	{
		// Alpha is dropped, so the result is always opaque; a selectedColor of 0 yields black.
		return Color.rgb(Color.red(selectedColor), Color.green(selectedColor), Color.blue(selectedColor));
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
        if(wheelBitmap!=null)
        	canvas.drawBitmap(wheelBitmap,0,0, fillPaint);
        
    	if(selected)
    	{
    		strokePaint.setColor(selectedColor);
    		// The diameter is converted to pixels and then halved to centre the ring. At density 2
    		// it is 270 px, so a touch at (300,300) gives an oval from 165 to 435 on both axes.
    		float drawDiameter = dp(135);
    		float drawX = position.x-drawDiameter/2;
    		float drawY = position.y-drawDiameter/2;
    		canvas.drawOval
    		(
    			new RectF
    			(
    				drawX, 
    				drawY, 
    				drawX+drawDiameter, 
    				drawY+drawDiameter
				),
				strokePaint
			);
    	}
	}
}
