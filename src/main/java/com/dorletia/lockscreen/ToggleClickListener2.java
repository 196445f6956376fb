package com.dorletia.lockscreen;

import android.view.View;

class ToggleClickListener2 implements View.OnClickListener {
    final ImagePickerActivity activity;

    ToggleClickListener2(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.rotateLeft();
    }
}
