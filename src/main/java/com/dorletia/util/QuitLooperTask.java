/*
 * Runs on the looper thread: calls the owner's onBeforeQuit, then quits that thread's Looper.
 */
package com.dorletia.util;

import android.os.Looper;

class QuitLooperTask implements Runnable {
	final LooperThread owner;

	QuitLooperTask(LooperThread inst) {
		owner = inst;
	}

	public void run() {
		owner.onBeforeQuit();
		Looper.myLooper().quit();
	}

}
