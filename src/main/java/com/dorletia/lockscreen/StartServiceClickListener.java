/*
 * Click handler that starts NewLockService with ActionConfig.startServiceNoUseAction and then
 * finishes the activity.
 */
package com.dorletia.lockscreen;

import android.content.Intent;
import android.view.View;

import com.dorletia.util.ActionConfig;

class StartServiceClickListener implements View.OnClickListener {
	final NewMActivity activity;

	StartServiceClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The intent names the service through the application context, but the activity is what
		// starts it.
		Intent intent = new Intent(activity.getApplicationContext(),
				NewLockService.class);
		intent.setAction(ActionConfig.startServiceNoUseAction);
		activity.startService(intent);
		activity.finish();
	}
}
