/*
 * Each click on its view calls toggleSelectAll on the picker activity.
 */
package com.dorletia.lockscreen;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    SelectAllClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.toggleSelectAll();
    }
}
