/*
 * Ends the guide when the OK button on the last page is clicked, by calling the activity's
 * launchTargetAndFinish.
 */
package com.dorletia.bai.guide;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	
	final MyGuideViewActivity activity;
	
	OkClickListener(MyGuideViewActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.launchTargetAndFinish();
	}
}
