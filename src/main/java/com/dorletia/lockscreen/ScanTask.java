/*
 * Runnable for the scan thread that calls adapter.scanFolder and only logs any exception it
 * throws.
 */
package com.dorletia.lockscreen;

class ScanTask implements Runnable {
	final ImagePickerAdapter adapter;

	ScanTask(ImagePickerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		try {
			adapter.scanFolder();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
