package com.dorletia.lockscreen;

/**
 * Refreshes the activity's view when run.
 */
class ActivityTask implements Runnable {
	final NewMActivity activity;

	ActivityTask(NewMActivity mactivity) {
		activity = mactivity;
	}

	@Override
	public void run() {
		activity.refreshView();
	}
}
