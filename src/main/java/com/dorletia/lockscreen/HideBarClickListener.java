/*
 * Click handler that inverts the stored hide-lock-bar setting and reflects the result on the
 * hide-bar row's check image.
 */
package com.dorletia.lockscreen;

import android.view.View;
import android.widget.ImageView;

import com.dorletia.bai.cache.SettingsPrefs;

class HideBarClickListener implements View.OnClickListener {
	final NewMActivity activity;

	HideBarClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		// The preference is negated and saved first, and the check image is then set from that
		// same saved value.
		boolean enabled = !prefs.isHideLockBar();
		prefs.setHideLockBar(enabled);
		ImageView view = (ImageView) activity
				.findViewById(ViewIds.setting_item_hide_bar_image);
		if (enabled) {
			view.setImageResource(DrawableIds.setting_item_state_check_true);
		} else {
			view.setImageResource(DrawableIds.setting_item_state_check_false);
		}
	}
}
