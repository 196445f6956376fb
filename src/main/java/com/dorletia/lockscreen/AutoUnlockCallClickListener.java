/*
 * Click handler that toggles the auto-unlock-on-call setting, updates its check image, and then
 * notifies NewLockService of the change.
 */
package com.dorletia.lockscreen;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.util.ActionConfig;

class AutoUnlockCallClickListener implements View.OnClickListener {
	final NewMActivity activity;

	AutoUnlockCallClickListener(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SettingsPrefs prefs = new SettingsPrefs(activity);
		boolean enabled = !prefs.isAutoUnlockCall();
		prefs.setAutoUnlockCall(enabled);
		ImageView view = (ImageView) activity
				.findViewById(ViewIds.setting_item_auto_unlock_call_image);
		if (enabled) {
			view.setImageResource(DrawableIds.setting_item_state_check_true);
		} else {
			view.setImageResource(DrawableIds.setting_item_state_check_false);
		}
		// The service gets the change action with the new value in the "auto" extra; by this point
		// the preference is already saved.
		Intent intent = new Intent(activity.getApplicationContext(),
				NewLockService.class);
		intent.setAction(ActionConfig.startServiceAutoUnlockChangedAction);
		intent.putExtra("auto", enabled);
		activity.startService(intent);
	}
}
