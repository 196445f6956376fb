/*
 * ThemeAdapter.loadThemes passes this Runnable to ControlledTask; the adapter it receives is only
 * stored.
 */
package com.dorletia.bai.activity;

class ThemeAdapterNoopRunnable implements Runnable {

	final ThemeAdapter adapter;
	ThemeAdapterNoopRunnable(ThemeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		// 空任务，不做任何事
	}

}
