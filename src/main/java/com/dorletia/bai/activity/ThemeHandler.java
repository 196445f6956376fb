/*
 * Forwards each message to ThemeActivity.handleMessage through a weak reference, so queued
 * messages do not keep the activity alive. Once the activity is collected, messages are dropped.
 */
package com.dorletia.bai.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ThemeHandler extends Handler {

	WeakReference<ThemeActivity> activityRef;
	public ThemeHandler(ThemeActivity activity) {
		activityRef = new WeakReference<ThemeActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ThemeActivity activity = activityRef.get();
		if (activity != null) {
			activity.handleMessage(msg);
		}
	}

}
