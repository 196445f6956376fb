/*
 * Dismisses the dialog it was built with whenever its view is clicked; it keeps no other state.
 */
package com.dorletia.lockscreen;

import android.view.View;

class AboutDialogOkListener implements View.OnClickListener {
    final AboutDialog dialog;
    AboutDialogOkListener(AboutDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
