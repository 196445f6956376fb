/*
 * Toggles the activity's torch on each click, then has the activity redraw its switch image to
 * match the new state.
 */
package com.dorletia.bai.activity;

import android.view.View;

class LightToggleListener implements View.OnClickListener {
	LightActivity activity;
	LightToggleListener(LightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(!activity.isTorchOn()){
			activity.turnOnTorch();
		}else{
			activity.turnOffTorch();
		}
		activity.updateSwitchImage();
	}
}
