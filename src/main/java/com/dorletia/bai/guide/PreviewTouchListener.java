/*
 * Passes every touch on the preview area to the activity's handleTouch. It returns true so the
 * view keeps receiving the rest of the gesture, including the ACTION_UP that handleTouch needs.
 */
package com.dorletia.bai.guide;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
	
	final MyGuideViewActivity activity;
	
	PreviewTouchListener(MyGuideViewActivity activity) {
		this.activity = activity;
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		activity.handleTouch(event);
		return true;
	}
}
