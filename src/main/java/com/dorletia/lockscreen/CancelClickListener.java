/*
 * On click, calls setResultPaths with true and two nulls and only then finishes the activity, so
 * that call runs before the close.
 */
package com.dorletia.lockscreen;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    CancelClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.setResultPaths(true, null, null);
        activity.finish();
    }
}
