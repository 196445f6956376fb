/*
 * Reports an update check result with a short toast for an error or no-update action. Any
 * broadcast that carries an action first unregisters this receiver via the settings activity, so a
 * second broadcast is not handled.
 */
package com.dorletia.bai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorletia.lockscreen.StringResources;
import com.dorletia.util.ActionConfig;

/*更新状态广播接收器*/
class SettingNewUpdateReceiver extends BroadcastReceiver {

	final ActivitySetting_new setting;
	
	SettingNewUpdateReceiver(ActivitySetting_new setting) {
		this.setting = setting;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && intent.getAction() != null) {
			setting.unregisterUpdateReceiver();
			// A zero compareTo result means the action equals the configured error action.
			if (intent.getAction().compareTo(ActionConfig.updateErrorAction) == 0) {
				Toast.makeText(context, StringResources.update_error_tips, Toast.LENGTH_SHORT).show();
			} else if (intent.getAction().compareTo(ActionConfig.updateNoAction) == 0) {
				Toast.makeText(context, StringResources.update_new_tips, Toast.LENGTH_SHORT).show();
			}
		}
	}

}
