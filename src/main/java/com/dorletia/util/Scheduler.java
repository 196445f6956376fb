package com.dorletia.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task again and again on the main thread, so the task may touch views. It can be scheduled
 * again after cancel().
 */
public class Scheduler implements Runnable {
	Handler handler = new Handler(Looper.getMainLooper());
	Runnable task;
	long period;
	boolean running;

	public void schedule(long delay, long period, Runnable task) {
		// Dropping the pending post first keeps a second schedule from starting a second chain.
		cancel();
		this.task = task;
		this.period = period;
		running = true;
		handler.postDelayed(this, delay);
	}

	public void cancel() {
		running = false;
		handler.removeCallbacks(this);
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * The next run is posted first, so a task that calls cancel() stops the repeat.
	 */
	public void run() {
		// Posting before the task also counts the period from the start of each run, so a slow
		// task does not stretch it.
		handler.postDelayed(this, period);
		task.run();
	}
}
