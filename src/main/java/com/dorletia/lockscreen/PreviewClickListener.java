/*
 * Each click on its view opens the preview page through the activity's showPreviewPage.
 */
package com.dorletia.lockscreen;

import android.view.View;

class PreviewClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    PreviewClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showPreviewPage();
    }
}
