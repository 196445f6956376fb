/*
 * Each click on its view calls rotateRight on the picker activity.
 */
package com.dorletia.lockscreen;

import android.view.View;

class RotateRightClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    RotateRightClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.rotateRight();

    }
}
