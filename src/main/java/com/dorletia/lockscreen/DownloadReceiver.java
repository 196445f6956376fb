package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dorletia.util.ActionConfig;

/**
 * Receives the update and background requests for the whole app. Each request runs as a
 * DownloadJob on its own thread.
 */
class DownloadReceiver extends BroadcastReceiver {

	/** Called by NewApp once ActionConfig holds the full action names. */
	static void register(Context context) {
		IntentFilter filter = new IntentFilter(ActionConfig.updateAction);
		filter.addAction(ActionConfig.updateOnlyAction);
		filter.addAction(ActionConfig.backgroundAction);
		filter.addAction(ActionConfig.backgroundNoToastAction);
		context.registerReceiver(new DownloadReceiver(), filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Network work cannot run in onReceive on the main thread, so each request gets a new
		// thread. The application context outlives the broadcast.
		new Thread(new DownloadJob(context.getApplicationContext(), intent.getAction())).start();
	}
}
