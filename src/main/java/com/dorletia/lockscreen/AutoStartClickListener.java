/*
 * Click handler that flips the stored auto-start setting and shows the new state on the settings
 * row's check image.
 */
package com.dorletia.lockscreen;

import android.view.View;
import android.widget.ImageView;

import com.dorletia.bai.cache.SettingsPrefs;

class AutoStartClickListener implements View.OnClickListener {
	final NewMActivity activity;

	AutoStartClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		// The new value is the inverse of the stored one, so every click toggles it; it is saved
		// before the image changes.
		boolean auto = !prefs.isAutoStart();
		prefs.setAutoStart(auto);
		ImageView view = (ImageView) activity
				.findViewById(ViewIds.setting_item_start_auto_image);
		if (auto) {
			view.setImageResource(DrawableIds.setting_item_state_check_true);
		} else {
			view.setImageResource(DrawableIds.setting_item_state_check_false);
		}
	}
}
