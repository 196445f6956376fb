/*
 * Runnable that asks the given NewMActivity to refresh its view when run.
 */
package com.dorletia.lockscreen;

class ActivityTask implements Runnable {
	final NewMActivity activity;

	ActivityTask(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshView();
	}
}
