/*
 * On click, dismisses the about dialog this listener was created for; the view argument is unused.
 */
package com.dorletia.bai.activity;

import android.view.View;

class SettingNewAboutDismissListener implements View.OnClickListener {

	final SettingNewAboutDialog dialog;
	
	SettingNewAboutDismissListener(SettingNewAboutDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
