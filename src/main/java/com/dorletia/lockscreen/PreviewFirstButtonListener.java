package com.dorletia.lockscreen;

import android.view.View;

/**
 * Forwards clicks on the preview's first button to the activity, so the handling logic stays in
 * NewPreviewActivity.
 */
class PreviewFirstButtonListener implements View.OnClickListener {
    final NewPreviewActivity previewActivity;


    PreviewFirstButtonListener(NewPreviewActivity npreviewactivity) {
        previewActivity = npreviewactivity;
    }

    @Override
    public void onClick(View view) {
        previewActivity.turnLeft();
    }
}
