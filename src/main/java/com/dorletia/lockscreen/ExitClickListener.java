/*
 * Click handler that first broadcasts ActionConfig.updateOnlyAction and then calls exitApp on the
 * activity, in that order on every click.
 */
package com.dorletia.lockscreen;

import android.content.Intent;
import android.view.View;

import com.dorletia.util.ActionConfig;

class ExitClickListener implements View.OnClickListener {
	final NewMActivity activity;

	ExitClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(ActionConfig.updateOnlyAction);
		activity.sendBroadcast(intent);
		activity.exitApp();
	}
}
