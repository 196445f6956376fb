/*
 * Forwards every click on its view to the picker activity's toggleSelection, passing the clicked
 * view along.
 */
package com.dorletia.lockscreen;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    ActionClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View button) {
        activity.toggleSelection(button);
    }
}
