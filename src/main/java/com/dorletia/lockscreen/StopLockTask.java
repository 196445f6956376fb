/*
 * Runnable that stops the lock in NewLockService and then broadcasts ActionConfig.unlockAction, in
 * that order.
 */
package com.dorletia.lockscreen;

import android.content.Intent;

import com.dorletia.util.ActionConfig;

class StopLockTask implements Runnable {
	final NewLockService service;

	StopLockTask(NewLockService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.stopLock();
		service.sendBroadcast(new Intent(ActionConfig.unlockAction));
	}
}
