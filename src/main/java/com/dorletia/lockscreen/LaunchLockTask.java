package com.dorletia.lockscreen;

import android.content.Intent;

/**
 * Restarts the lock activity, but only when no call is pending and the phone is idle (call state
 * 0).
 */
class LaunchLockTask implements Runnable {
	final NewLock lock;

	LaunchLockTask(NewLock newlock) {
		lock = newlock;
	}

	@Override
	public void run() {
		if (lock.callPending || lock.telephonyManager.getCallState() != 0) {
			return;
		}
		try {
			lock.registerRestartReceiver();
			Intent i = new Intent();
			// NEW_TASK is required to start an activity from the application context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setClass(lock.getApplicationContext(), NewLock.class);
			lock.getApplicationContext().startActivity(i);
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
