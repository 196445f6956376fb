/*
 * Handler that forwards each message to NewLock.handleMessage through a weak reference, and drops
 * messages once the lock is collected.
 */
package com.dorletia.lockscreen;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LockHandler extends Handler {
	WeakReference lockRef;

	public LockHandler(NewLock lock) {
		lockRef = new WeakReference(lock);
	}

	@Override
	public void handleMessage(Message msg) {
		NewLock lock = (NewLock) lockRef.get();
		if (lock != null)
			lock.handleMessage(msg);
	}
}
