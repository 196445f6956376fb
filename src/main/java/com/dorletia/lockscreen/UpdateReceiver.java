/*
 * Receiver for update results that dismisses the activity's progress indicator and shows a toast
 * for the error or no-update action.
 */
package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.dorletia.util.ActionConfig;

class UpdateReceiver extends BroadcastReceiver {
	final NewMActivity activity;

	UpdateReceiver(NewMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without an action nothing happens, and the progress indicator is not dismissed either.
		if (intent == null || intent.getAction() == null) {
			return;
		}
		activity.dismissProgress();
		// Any other action only dismisses the progress indicator, without a toast.
		if (intent.getAction().compareTo(
				ActionConfig.updateErrorAction) == 0) {
			Toast.makeText(context,
					StringResources.update_error_tips,
					Toast.LENGTH_SHORT).show();
		} else if (intent.getAction().compareTo(
				ActionConfig.updateNoAction) == 0) {
			Toast.makeText(context,
					StringResources.update_new_tips,
					Toast.LENGTH_SHORT).show();
		}
	}
}
