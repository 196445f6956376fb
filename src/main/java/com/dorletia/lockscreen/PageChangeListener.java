package com.dorletia.lockscreen;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

/**
 * Pager callback: onPageSelected runs when a page becomes selected; the other two callbacks are
 * left empty.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
   
    final ImagePickerActivity activity;

    PageChangeListener(ImagePickerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPageSelected(int position) {
        // The index is stored before startPreviewTask so that a preview finishing later can compare
        // its position with the current one.
        activity.currentPosition = position;
        activity.startPreviewTask(activity.currentPosition);
        View view = activity.previewView.findViewById(ViewIds.imagepicker_preview_select);
        // The select icon shows whether the image on the newly shown page is currently selected.
        if(activity.selectedImages.get(activity.currentPosition).selected) {
            ((ImageView)view).setImageResource(DrawableIds.brand_setting_icon);
        } else {
            ((ImageView)view).setImageResource(DrawableIds.brand_unsetting_icon);
        }

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
