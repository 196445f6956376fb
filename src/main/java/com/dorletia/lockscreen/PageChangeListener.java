package com.dorletia.lockscreen;

import android.view.View;
import android.widget.ImageView;

/**
 * Pager callback: the first a(int) runs when a page becomes selected; the other two callbacks are
 * left empty.
 */
class PageChangeListener implements android.support.v4.view.u {
   
    final ImagePickerActivity activity;

    PageChangeListener(ImagePickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void a(int position) {
        // The index is stored before showPreview so that a preview finishing later can compare its
        // position with the current one.
        activity.currentIndex = position;
        activity.showPreview(activity.currentIndex);
        View view = (View)activity.rootView.findViewById(ViewIds.imagepicker_preview_select);
        // The select icon shows whether the image on the newly shown page is currently selected.
        if(((ImageItem)activity.imageItems.get(activity.currentIndex)).selected) {
            ((ImageView)view).setImageResource(DrawableIds.brand_setting_icon);
        } else {
            ((ImageView)view).setImageResource(DrawableIds.brand_unsetting_icon);
        }

    }

    @Override
    public void a(int position, float offset, int offsetPixels) {

    }

    @Override
    public void b(int state) {

    }

}
