package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Home or recent apps closes the system dialogs; the lock then comes back unless a call is on.
 */
class SystemDialogReceiver extends BroadcastReceiver {
	final NewLock lock;

	SystemDialogReceiver(NewLock lock) {
		this.lock = lock;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast received here reschedules; NewLock decides from the call state whether
		// to lock.
		lock.scheduleLockIfIdle();
	}
}
