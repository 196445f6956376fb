/*
 * Forwards every touch on the panel to SwipeDownUnlockView.handleTouch and returns true, so the
 * panel keeps the whole gesture.
 */
package com.dorletia.bai.render;

import android.view.MotionEvent;
import android.view.View;

class SwipeDownTouchListener
		implements View.OnTouchListener {
	final SwipeDownUnlockView unlockView;

	SwipeDownTouchListener(SwipeDownUnlockView swipeDownUnlockView) {
		this.unlockView = swipeDownUnlockView;
	}

	public boolean onTouch(View view, MotionEvent event) {
		this.unlockView.handleTouch(view, event);
		return true;
	}
}
