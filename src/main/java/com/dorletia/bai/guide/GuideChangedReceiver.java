package com.dorletia.bai.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the guide, as its OK button does, when the guide changed elsewhere.
 */
class GuideChangedReceiver extends BroadcastReceiver {
	final MyGuideViewActivity activity;

	GuideChangedReceiver(MyGuideViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent is ignored, so any broadcast this receiver is registered for ends the guide.
		activity.launchTargetAndFinish();
	}
}
