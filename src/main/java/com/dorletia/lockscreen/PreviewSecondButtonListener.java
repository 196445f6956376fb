package com.dorletia.lockscreen;

import android.view.View;

/**
 * Forwards clicks on the preview's second button to the activity, so the handling logic stays in
 * NewPreviewActivity.
 */
class PreviewSecondButtonListener implements View.OnClickListener {
    final NewPreviewActivity previewActivity;


    PreviewSecondButtonListener(NewPreviewActivity npreviewactivity) {
        previewActivity = npreviewactivity;
    }

    @Override
    public void onClick(View view) {
        previewActivity.turnRight();
    }
}
