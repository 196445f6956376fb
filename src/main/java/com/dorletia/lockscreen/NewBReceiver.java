package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorletia.bai.cache.AppFlags;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Util;

public class NewBReceiver extends BroadcastReceiver {
	static final String TAG = NewBReceiver.class.getSimpleName();

	/**
	 * Boot starts the service only when auto-start is on, and records that choice as the
	 * lock-in-use flag. USER_PRESENT and every other action start it only if that flag is set.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		SettingsPrefs pprefs;
		if (null != intent) {
			if (AppFlags.debug) {
				Util.logMessage(7, TAG, "onReceive=" + intent.getAction(), true);
			}
			Intent intent1 = new Intent(context, NewLockService.class);
			// getAction() must be non-null here, or this throws.
			if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
				pprefs = new SettingsPrefs(context);
				if (pprefs.isAutoStart()) {
					pprefs.setLockUsed(true);
					intent1.setAction(ActionConfig.startServiceAndLockAction);
					context.startService(intent1);
				} else {
					pprefs.setLockUsed(false);
				}
			} else if (intent.getAction().equalsIgnoreCase("android.intent.action.USER_PRESENT")) {
				pprefs = new SettingsPrefs(context);
				if (pprefs.isLockUsed()) {
					intent1.setAction(ActionConfig.startServiceAndLockAndRelockAction);
					context.startService(intent1);
				}
			} else {
				pprefs = new SettingsPrefs(context);
				if (pprefs.isLockUsed()) {
					intent1.setAction(ActionConfig.startServiceAndLockAction);
					context.startService(intent1);
				}
			}

		}
	}
}
