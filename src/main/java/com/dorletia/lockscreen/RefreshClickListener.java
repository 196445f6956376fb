package com.dorletia.lockscreen;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    RefreshClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleSelectAll();
    }
}
