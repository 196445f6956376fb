package com.dorletia.lockscreen;

/**
 * Starts the lock screen on whatever thread runs it.
 */
class ServiceTask implements Runnable {

	final NewLockService service;

	ServiceTask(NewLockService newlockservice) {
		service = newlockservice;
	}

	@Override
	public void run() {
		service.startLockScreen();
	}
}
