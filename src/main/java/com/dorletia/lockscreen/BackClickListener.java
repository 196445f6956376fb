package com.dorletia.lockscreen;

import android.view.View;

/**
 * Delegates to the activity's goBack.
 */
class BackClickListener implements View.OnClickListener {
	final NewMActivity activity;

	BackClickListener(NewMActivity mactivity) {
		activity = mactivity;
	}

	@Override
	public void onClick(View e) {
		activity.goBack();
	}
}
