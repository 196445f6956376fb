/*
 * Forwards any click on its view to the preview activity's turnLeft, ignoring which view was
 * clicked.
 */
package com.dorletia.lockscreen;

import android.view.View;

class PreviewFirstButtonListener implements View.OnClickListener {
    final NewPreviewActivity previewActivity;


    PreviewFirstButtonListener(NewPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View view) {
        previewActivity.turnLeft();
    }
}
