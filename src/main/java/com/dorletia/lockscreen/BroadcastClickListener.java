/*
 * Click handler that sends a broadcast carrying ActionConfig.backgroundAction and no extras on
 * every click.
 */
package com.dorletia.lockscreen;

import android.content.Intent;
import android.view.View;

import com.dorletia.util.ActionConfig;

class BroadcastClickListener implements View.OnClickListener {
	final NewMActivity activity;

	BroadcastClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendBroadcast(new Intent(ActionConfig.backgroundAction));
	}
}
