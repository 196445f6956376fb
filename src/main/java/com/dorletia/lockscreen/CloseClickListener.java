package com.dorletia.lockscreen;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    CloseClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    /**
     * beforeClose runs first, while the activity is still alive.
     */
    public void onClick(View view) {
        activity.beforeClose();
        activity.finish();
    }
}
