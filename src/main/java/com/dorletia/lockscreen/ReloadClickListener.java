package com.dorletia.lockscreen;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ReloadClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.showPreviewPage();
    }
}
