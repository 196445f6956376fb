package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Shows the lock when the screen goes off. On a ringing call with auto-unlock on, it closes the
 * lock the service has shown.
 */
class LockTriggerReceiver extends BroadcastReceiver {
	final NewLockService service;

	LockTriggerReceiver(NewLockService newLockService) {
		service = newLockService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
			service.handler.post(new ServiceTask(service));
		} else if (service.autoUnlockCall && service.locked
				&& service.telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
			service.handler.post(new StopLockTask(service));
		}
	}
}
