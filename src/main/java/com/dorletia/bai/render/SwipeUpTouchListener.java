package com.dorletia.bai.render;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every event from touchView to handleTouch and consumes all of them.
 */
class SwipeUpTouchListener
		implements View.OnTouchListener {
	final SwipeUpUnlockView unlockView;

	SwipeUpTouchListener(SwipeUpUnlockView swipeupunlockview) {
		this.unlockView = swipeupunlockview;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		this.unlockView.handleTouch(view, motionevent);
		return true;
	}
}
