package com.dorletia.lockscreen;

import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Restarts the lock activity, but only when it was not unlocked and the phone is idle.
 */
class LaunchLockTask implements Runnable {
	final NewLock lock;

	LaunchLockTask(NewLock lock) {
		this.lock = lock;
	}

	@Override
	public void run() {
		if (lock.unlocked || lock.telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
			return;
		}
		try {
			lock.registerRestartReceiver();
			Intent i = new Intent();
			// NEW_TASK is required to start an activity from the application context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(lock.getApplicationContext(), NewLock.class);
			lock.getApplicationContext().startActivity(i);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
