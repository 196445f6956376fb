/*
 * Click handler that inverts the stored force-lock setting and reflects the result on the
 * force-lock row's check image.
 */
package com.dorletia.lockscreen;

import android.view.View;
import android.widget.ImageView;

import com.dorletia.bai.cache.SettingsPrefs;

class ForceLockClickListener implements View.OnClickListener {
	final NewMActivity activity;

	ForceLockClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		// The stored value is read, negated and written back before the image is chosen, so the
		// image matches what was saved.
		boolean force = !prefs.isForceLock();
		prefs.setForceLock(force);
		ImageView view = (ImageView) activity
				.findViewById(ViewIds.setting_item_force_lock_image);
		if (force) {
			view.setImageResource(DrawableIds.setting_item_state_check_true);
		} else {
			view.setImageResource(DrawableIds.setting_item_state_check_false);
		}
	}
}
