/*
 * Forwards any click on its view to the preview activity's turnRight, ignoring which view was
 * clicked; it mirrors the turnLeft listener.
 */
package com.dorletia.lockscreen;

import android.view.View;

class PreviewSecondButtonListener implements View.OnClickListener {
    final NewPreviewActivity previewActivity;


    PreviewSecondButtonListener(NewPreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public void onClick(View view) {
        previewActivity.turnRight();
    }
}
