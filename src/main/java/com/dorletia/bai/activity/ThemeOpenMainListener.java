/*
 * Opens NewMActivity on click. The intent is built with the application context but started
 * through the activity itself, so no new-task flag is needed.
 */
package com.dorletia.bai.activity;

import android.content.Intent;
import android.view.View;

import com.dorletia.lockscreen.NewMActivity;

class ThemeOpenMainListener implements View.OnClickListener {
	
	ThemeActivity activity;
	
	ThemeOpenMainListener(ThemeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(activity.getApplicationContext(), NewMActivity.class);
		activity.startActivity(intent);
	
	}

}
