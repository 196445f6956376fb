/*
 * Receiver that invalidates the given InvalidatingView on any broadcast, regardless of the
 * intent's action or extras, so the view redraws.
 */
package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InvalidateReceiver extends BroadcastReceiver {
	final InvalidatingView view;

	InvalidateReceiver(InvalidatingView view) {
		this.view = view;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		view.invalidate();
	}
}
