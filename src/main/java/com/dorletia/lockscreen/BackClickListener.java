/*
 * Click handler that forwards every click to the activity's goBack method.
 */
package com.dorletia.lockscreen;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final NewMActivity activity;

	BackClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.goBack();
	}
}
