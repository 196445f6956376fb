/*
 * Creates an untitled about dialog from the shared layout. It shows the about text with the app
 * version name substituted in, and closes when OK is pressed.
 */
package com.dorletia.bai.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dorletia.lockscreen.LayoutIds;
import com.dorletia.lockscreen.StringResources;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.util.Util;

/*关于对话框*/
class SettingNewAboutDialog extends Dialog {

	final ActivitySetting_new setting;
	
	public SettingNewAboutDialog(ActivitySetting_new setting, Context context, int theme) {
		super(context, theme);
		this.setting = setting;
		// Must precede setContentView, since the window does not accept feature requests once
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.dialog_about);
		TextView textView = (TextView)findViewById(ViewIds.textView1);
		String version = Util.getAppVersionName(context);
		textView.setText(String.format(context.getResources().getString(StringResources.about_text), version));
		findViewById(ViewIds.dialog_about_ok_button).setOnClickListener(new SettingNewAboutDismissListener(this));
	}
	
}
