/*
 * Click handler that shows a short toast with a fixed in-development message on each click, using
 * the application context.
 */
package com.dorletia.lockscreen;

import android.view.View;
import android.widget.Toast;

class DevelopToastListener implements View.OnClickListener {
	final NewMActivity activity;

	DevelopToastListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(activity.getApplicationContext(), "功能开发中...",
				Toast.LENGTH_SHORT).show();
	}
}
