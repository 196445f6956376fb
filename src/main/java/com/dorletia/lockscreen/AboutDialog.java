/*
 * Builds an untitled about dialog from a layout. It fills the dialog's text view with a string
 * resource formatted with the app's version name, and wires the OK button to a listener that
 * dismisses the dialog.
 */
package com.dorletia.lockscreen;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;
import com.dorletia.util.Util;

class AboutDialog extends Dialog {
    final NewMActivity activity;

    public AboutDialog(NewMActivity activity, Context context, int theme) {
        super(context, theme);
        this.activity = activity;
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.dialog_about);
        TextView textview = (TextView) findViewById(ViewIds.textView1);
        String version=Util.getAppVersionName(context);
        // The string resource is the format pattern, so it needs a specifier such as %s for the
        // version name to appear.
        textview.setText(String.format(context.getResources().getString(
                        StringResources.about_text),version ));
        findViewById(ViewIds.dialog_about_ok_button).setOnClickListener(
                new AboutDialogOkListener(this));
    }
}
