package com.dorletia.lockscreen;

import android.view.View;

import com.dorletia.bai.cache.SettingsPrefs;

/**
 * Flips the custom background setting and shows its new value.
 */
class ToggleLockClickListener implements View.OnClickListener {
	final NewMActivity activity;

	ToggleLockClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		boolean enabled = !prefs.isCustomBgEnabled();
		prefs.setCustomBgEnabled(enabled);
		activity.showCustomBg(enabled, true);
	}
}
