/*
 * Click handler that calls toggleLock on the given NewMActivity for every click.
 */
package com.dorletia.lockscreen;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final NewMActivity activity;

	ButtonClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.toggleLock();
	}
}
