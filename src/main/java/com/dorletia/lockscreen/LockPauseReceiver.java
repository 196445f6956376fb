/*
 * Receiver that drops the lock's restart receiver, sets closeRequested, and forwards an optional
 * "data" intent to NewLockService.
 */
package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockPauseReceiver extends BroadcastReceiver {
	final NewLock lock;

	LockPauseReceiver(NewLock lock) {
		this.lock = lock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		lock.unregisterRestartReceiver();
		lock.closeRequested = true;
		try {
			// The nested intent is wrapped in a service intent with ACTION_DATA and this package
			// name. A missing extra sends nothing, and any failure is only logged.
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
