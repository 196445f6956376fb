/*
 * Dismisses the dialog it was built with on any click; the clicked view is not used.
 */
package com.dorletia.bai.activity;

import android.view.View;

class BaibianAboutDismissListener implements View.OnClickListener {

	final BaibianAboutDialog dialog;
	
	BaibianAboutDismissListener(BaibianAboutDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
