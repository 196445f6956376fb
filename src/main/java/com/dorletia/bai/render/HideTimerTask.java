/*
 * Runnable that sets the view's hidden flag, so its slider stops drawing, then invalidates it.
 */
package com.dorletia.bai.render;

class HideTimerTask implements Runnable {
	final SlideUnlockView view;

	HideTimerTask(SlideUnlockView view) {
		this.view = view;
	}

	public void run() {
		this.view.hidden = true;
		this.view.invalidate();
	}
}
