/*
 * Runnable that calls startLockScreen on the given NewLockService when run.
 */
package com.dorletia.lockscreen;

class ServiceTask implements Runnable {

	final NewLockService service;

	ServiceTask(NewLockService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.startLockScreen();
	}
}
