package com.dorletia.lockscreen;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ClearClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.rotateRight();

    }
}
