/*
 * Forwards every touch on the panel to LightUnlockView.handleTouch and returns true, so the panel
 * keeps receiving the whole gesture.
 */
package com.dorletia.bai.render;

import android.view.MotionEvent;
import android.view.View;

class LightTouchListener
	implements android.view.View.OnTouchListener
{

	LightTouchListener(LightUnlockView lightUnlockView)
	{
		unlockView = lightUnlockView;
	}

	public boolean onTouch(View view, MotionEvent event)
	{
		unlockView.handleTouch(view, event);
		return true;
	}

	final LightUnlockView unlockView;
}
