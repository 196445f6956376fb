/*
 * Flips the selected flag of the image at the tapped position, sets the row's select icon to
 * match, then calls updateConfirmButton so it sees the new state.
 */
package com.dorletia.lockscreen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ItemToggleListener implements AdapterView.OnItemClickListener {
    final ImagePickerActivity activity;

    ItemToggleListener(ImagePickerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        // The position indexes allImages directly, so the list's rows must match that list in
        // order and count.
        activity.allImages.get(position).selected = !activity.allImages.get(position).selected;

        if (activity.allImages.get(position).selected)
            ((ImageView)view.findViewById(ViewIds.imagepicker_sub_item_select)).setImageResource(DrawableIds.brand_setting_icon);
        else
            ((ImageView)view.findViewById(ViewIds.imagepicker_sub_item_select)).setImageResource(DrawableIds.brand_unsetting_icon);


        activity.updateConfirmButton();
    }
}
