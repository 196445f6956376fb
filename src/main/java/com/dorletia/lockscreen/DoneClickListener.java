package com.dorletia.lockscreen;

import android.view.View;

/**
 * Ends the picker with its current selection; CancelClickListener ends it with none.
 */
class DoneClickListener implements View.OnClickListener {
    final ImagePickerActivity activity;

    DoneClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    /**
     * confirmSelection runs first, while the activity is still alive.
     */
    public void onClick(View view) {
        activity.confirmSelection();
        activity.finish();
    }
}
