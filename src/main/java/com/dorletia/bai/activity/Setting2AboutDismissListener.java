/*
 * Dismisses the owning about dialog on any click, ignoring which view was clicked.
 */
package com.dorletia.bai.activity;

import android.view.View;

class Setting2AboutDismissListener implements View.OnClickListener {

	final Setting2AboutDialog dialog;
	
	Setting2AboutDismissListener(Setting2AboutDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
