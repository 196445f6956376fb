package com.dorletia.lockscreen;

/**
 * Runnable with an empty body.
 */
class NoOpTask implements Runnable {
	final NewLock lock;

	NoOpTask(NewLock newlock) {
		lock = newlock;
	}

	@Override
	public void run() {
	}
}
