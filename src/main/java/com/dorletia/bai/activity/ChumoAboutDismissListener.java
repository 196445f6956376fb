/*
 * Closes the dialog passed to the constructor whenever the bound view is clicked.
 */
package com.dorletia.bai.activity;

import android.view.View;

class ChumoAboutDismissListener implements View.OnClickListener {

	final ChumoAboutDialog dialog;
	
	ChumoAboutDismissListener(ChumoAboutDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
