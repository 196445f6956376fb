/*
 * Click handler that saves the inverted custom-background flag through SettingsPrefs before it
 * calls NewMActivity.showCustomBg.
 */
package com.dorletia.lockscreen;

import android.view.View;

import com.dorletia.bai.cache.SettingsPrefs;

/**
 * Flips the custom background setting and shows its new value.
 */
class CustomBgClickListener implements View.OnClickListener {
	final NewMActivity activity;

	CustomBgClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		boolean enabled = !prefs.isCustomBgEnabled();
		prefs.setCustomBgEnabled(enabled);
		// True is always passed as the second argument, and showCustomBg decides what that
		// argument controls.
		activity.showCustomBg(enabled, true);
	}
}
