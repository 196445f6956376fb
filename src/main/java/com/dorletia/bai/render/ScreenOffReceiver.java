package com.dorletia.bai.render;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On screen off, or when a new background is ready, the lock view moves on to its next background.
 */
class ScreenOffReceiver extends BroadcastReceiver {
	final LockView view;

	ScreenOffReceiver(LockView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action is never checked, so every broadcast received here starts the next
		// background.
		view.startAnimation();
	}
}
