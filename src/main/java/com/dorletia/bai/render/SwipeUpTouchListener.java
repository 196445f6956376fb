/*
 * Forwards every touch on the panel to SwipeUpUnlockView.handleTouch and returns true, so the
 * panel keeps the whole gesture.
 */
package com.dorletia.bai.render;

import android.view.MotionEvent;
import android.view.View;

class SwipeUpTouchListener
		implements View.OnTouchListener {
	final SwipeUpUnlockView unlockView;

	SwipeUpTouchListener(SwipeUpUnlockView swipeUpUnlockView) {
		this.unlockView = swipeUpUnlockView;
	}

	public boolean onTouch(View view, MotionEvent event) {
		this.unlockView.handleTouch(view, event);
		return true;
	}
}
