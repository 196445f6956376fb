/*
 * Lays out children like a LinearLayout and, on every layout pass, rebuilds a click rectangle from
 * the integer metadata values gl, gt, gr and gb (0 when absent), scaled from a 480x800 reference
 * to the view's own size. getClickRect hands out that same Rect object, so callers holding it see
 * the latest layout. In debug builds the rectangle is tinted over the children.
 */
package com.dorletia.guide.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dorletia.util.Config;
import com.dorletia.util.Util;

public class RectClickLayout extends LinearLayout {

	static String TAG = RectClickLayout.class.getSimpleName();

	Rect clickRect = new Rect();
	
	public RectClickLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RectClickLayout(Context context) {
		super(context);
	}
	
	public Rect getClickRect(){
		return clickRect;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		if(Config.debug){
	    	Paint p = new Paint();
	    	p.setColor(0x22ff0000);
	    	canvas.drawRect(clickRect, p);
		}
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		int gl = Util.getMetaDataInt(Config.context, "gl", 0);
		int gt = Util.getMetaDataInt(Config.context, "gt", 0);
		int gr = Util.getMetaDataInt(Config.context, "gr", 0);
		int gb = Util.getMetaDataInt(Config.context, "gb", 0);
		// The configured rect is given for a 480x800 layout; scale it to the actual size
		float scaleX = (r - l)/480f;
		float scaleY = (b - t)/800f;
		
		float rl = (float) gl * scaleX;
		float rt = (float) gt * scaleY;
		float rr = (float) gr * scaleX;
		float rb = (float) gb * scaleY;

		// The casts truncate, so 150.9 becomes 150.
		clickRect.set((int)rl, (int)rt, (int)rr, (int)rb);
		
	}
	
}
