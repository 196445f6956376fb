package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Marks the lock as unlocked and closes it. If the broadcast carries a "data" intent, it is
 * forwarded to NewLockService together with this package name.
 */
class LockResumeReceiver extends BroadcastReceiver {
	final NewLock lock;

	LockResumeReceiver(NewLock lock) {
		this.lock = lock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Unregisters first so that a repeated broadcast cannot run finishLock again.
		lock.unregisterPresentReceiver();
		lock.unlocked = true;
		lock.finishLock();
		try {
			Intent serviceIntent = (Intent) intent.getParcelableExtra("data");
			if (serviceIntent != null) {
				Intent i = new Intent(lock.getApplicationContext(), NewLockService.class);
				i.setAction(NewLockService.ACTION_DATA);
				i.putExtra("package", lock.getPackageName());
				i.putExtra("data", serviceIntent);
				lock.startService(i);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
