package com.dorletia.lockscreen;

import android.view.View;

import com.dorletia.bai.cache.SettingsPrefs;

/**
 * Flips the tap-to-change-background setting and shows or hides the floating icon to match.
 */
class ToggleClickListener implements View.OnClickListener {
	final NewMActivity activity;

	ToggleClickListener(NewMActivity mactivity) {
		activity = mactivity;
	}

	@Override
	public void onClick(View e) {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		boolean enabled = !prefs.isClickChangeBg();
		prefs.setClickChangeBg(enabled);
		activity.setFloatIconEnabled(enabled);
	}
}
