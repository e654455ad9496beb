/*
 * Draws a rectangle in the current colour, inset 10 dp from each edge, with a black shadow on a
 * transparent background. Clicks are handled by a SwatchClickListener built with this view, and
 * callers register callbacks with addListener. setColor repaints the swatch with a new colour.
 */
package com.mivetix.Omegler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ColorSwatch extends View
{
	private int swatchColor = Color.rgb(200, 200, 200);
	Paint paint = new Paint();
	ArrayList<Callback> listeners = new ArrayList<Callback>();
	
	public ColorSwatch(Context context)
	{
		super(context);
		init();
	}

	public ColorSwatch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public ColorSwatch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private float dp(float dp)
	{
		System.out.println(getResources().getDisplayMetrics().density);
		return getResources().getDisplayMetrics().density*dp;
	}
	
	public void init()
	{
		// The shadow set on the paint below only renders for shapes on a software layer.
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setBackgroundColor(Color.argb(0, 0, 0, 0));
		
		paint.setAntiAlias(true);
		paint.setShadowLayer(10.0f, 0, 0, Color.rgb(0, 0, 0));
		paint.setColor(swatchColor);
		
		setOnClickListener
		(
			new SwatchClickListener(this)
		);
	}
	
	public void addListener(Callback listener)
	{
		listeners.add(listener);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
	
		// The inset leaves room for the 10-pixel shadow blur. At density 2 the rectangle on a
		// 200x100 px view spans 20..180 by 20..80.
		canvas.drawRect
		(
			dp(10), dp(10),
			getWidth()-dp(10), getHeight()-dp(10),
			paint
		);
	}
	
	public void setColor(int color)
	{
		swatchColor = color;
		paint.setColor(color);
		invalidate();
	}
}
