package com.dorletia.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * Shows a DownloadJob's toast and sends its reply broadcast on the main thread. A text of 0 means
 * no toast, a null action no broadcast.
 */
class DownloadReply implements Runnable {
	final Context context;
	final int text;
	final String action;

	DownloadReply(Context context, int text, String action) {
		this.context = context;
		this.text = text;
		this.action = action;
	}

	public void run() {
		// 0 is never a valid resource id, so it can serve as the no-toast value.
		if (text != 0) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
		if (action != null) {
			context.sendBroadcast(new Intent(action));
		}
	}
}
