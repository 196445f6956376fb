/*
 * On a long press of the light icon, builds an intent for LightActivity, calls the view's
 * startLockService and then hands the intent to its sendIntent.
 */
package com.dorletia.bai.render;

import android.content.Intent;
import android.view.View;

import com.dorletia.bai.activity.LightActivity;

class LightLongClickListener
	implements android.view.View.OnLongClickListener
{

	LightLongClickListener(LightUnlockView lightUnlockView)
	{
		unlockView = lightUnlockView;
	}

	public boolean onLongClick(View view)
	{
		Intent intent = new Intent(unlockView.getContext(), LightActivity.class);
		// Needed to start an activity from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		unlockView.startLockService();
		unlockView.sendIntent(intent);
		// Returning true marks the long press as handled, so no click follows it.
		return true;
	}

	final LightUnlockView unlockView;
}
