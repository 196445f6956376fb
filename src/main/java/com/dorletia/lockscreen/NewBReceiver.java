/*
 * Turns broadcasts into starts of NewLockService when the lock is in use. After boot it first
 * writes the lock-used setting from the auto-start setting. On user present it sends the action
 * that also relocks; any other broadcast sends the plain start-and-lock action.
 */
package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dorletia.bai.cache.AppFlags;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Util;

public class NewBReceiver extends BroadcastReceiver {
	static final String TAG = NewBReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		SettingsPrefs prefs;
		if (null != intent) {
			if (AppFlags.debug) {
				Util.logMessage(Log.ASSERT, TAG, "onReceive=" + intent.getAction(), true);
			}
			Intent serviceIntent = new Intent(context, NewLockService.class);
			// Boot is the only case here that writes lock-used: true when auto-start is on, false
			// otherwise.
			if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
				prefs = new SettingsPrefs(context);
				if (prefs.isAutoStart()) {
					prefs.setLockUsed(true);
					serviceIntent.setAction(ActionConfig.startServiceAndLockAction);
					context.startService(serviceIntent);
				} else {
					prefs.setLockUsed(false);
				}
			} else if (intent.getAction().equalsIgnoreCase("android.intent.action.USER_PRESENT")) {
				prefs = new SettingsPrefs(context);
				if (prefs.isLockUsed()) {
					serviceIntent.setAction(ActionConfig.startServiceAndLockAndRelockAction);
					context.startService(serviceIntent);
				}
			} else {
				prefs = new SettingsPrefs(context);
				if (prefs.isLockUsed()) {
					serviceIntent.setAction(ActionConfig.startServiceAndLockAction);
					context.startService(serviceIntent);
				}
			}

		}
	}
}
