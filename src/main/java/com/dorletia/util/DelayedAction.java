package com.dorletia.util;

import android.content.Context;
import android.os.Handler;

/**
 * Runs a task once at a wall-clock time on the main thread, unless cancel() comes first.
 */
public class DelayedAction {
	Handler handler;

	public DelayedAction(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * A time already past runs the task at once; the tag only names the action.
	 */
	public void schedule(long timeMs, String tag, Runnable task) {
		// The delay is fixed when posted. Handler counts uptime, so a later change of the wall
		// clock does not move the run.
		handler.postDelayed(task, timeMs - System.currentTimeMillis());
	}

	public void cancel() {
		// The null token drops every pending post of this handler, so all actions scheduled on
		// this instance go at once.
		handler.removeCallbacksAndMessages(null);
	}
}
