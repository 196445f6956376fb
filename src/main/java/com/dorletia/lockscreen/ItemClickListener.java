/*
 * Turns a tap on a list row into showSubPage for that row's position. The clicked view and row id
 * are not used, so the position alone picks what is shown.
 */
package com.dorletia.lockscreen;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ImagePickerActivity activity;

    ItemClickListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    /**
     * false is passed as showSubPage's second argument.
     */
    public void onItemClick(AdapterView parent, View item, int position, long itemId) {
        activity.showSubPage(position, false);
    }
}
