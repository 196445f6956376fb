package com.dorletia.bai.render;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every event from touchView to handleTouch and consumes all of them.
 */
class LightTouchListener
	implements android.view.View.OnTouchListener
{

	LightTouchListener(LightUnlockView lightunlockview)
	{
		unlockView = lightunlockview;
	}

	public boolean onTouch(View view, MotionEvent motionevent)
	{
		unlockView.handleTouch(view, motionevent);
		return true;
	}

	final LightUnlockView unlockView;
}
