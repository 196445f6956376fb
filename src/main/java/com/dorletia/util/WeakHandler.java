/*
 * Forwards messages to the owning LooperThread's onMessage through a weak reference, and drops
 * them once the owner is collected.
 */
package com.dorletia.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakHandler extends Handler {
	WeakReference ownerRef;

	public WeakHandler(LooperThread theOwner) {
		ownerRef = new WeakReference(theOwner);
	}

	public void handleMessage(Message msg) {
		LooperThread owner = (LooperThread) ownerRef.get();
		if (owner != null)
			owner.onMessage(msg);
	}
}
