/*
 * Runnable that holds a NewLock reference and does nothing when run.
 */
package com.dorletia.lockscreen;

class NoOpTask implements Runnable {
	final NewLock lock;

	NoOpTask(NewLock lock) {
		this.lock = lock;
	}

	@Override
	public void run() {
	}
}
