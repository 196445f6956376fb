/*
 * Click handler that stores the inverted tap-to-change-background flag and passes the new value to
 * NewMActivity.showClickChangeBg.
 */
package com.dorletia.lockscreen;

import android.view.View;

import com.dorletia.bai.cache.SettingsPrefs;

/**
 * Flips the tap-to-change-background setting and shows its new value.
 */
class ToggleClickListener implements View.OnClickListener {
	final NewMActivity activity;

	ToggleClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		boolean enabled = !prefs.isClickChangeBg();
		prefs.setClickChangeBg(enabled);
		// This runs after the save and passes the same value that was just stored.
		activity.showClickChangeBg(enabled);
	}
}
