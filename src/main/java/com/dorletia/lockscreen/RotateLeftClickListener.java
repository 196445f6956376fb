/*
 * Each click on its view calls rotateLeft on the picker activity.
 */
package com.dorletia.lockscreen;

import android.view.View;

class RotateLeftClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    RotateLeftClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.rotateLeft();
    }
}
