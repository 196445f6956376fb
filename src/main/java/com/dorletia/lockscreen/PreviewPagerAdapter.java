/*
 * Feeds a ViewPager whose page count is the size of the pages list. Each page is a new PreviewView
 * built from the activity's previewBitmaps. instantiateItem puts a page into its slot and
 * destroyItem removes it, leaving null so the list keeps its length, and no state is saved or
 * restored.
 */
package com.dorletia.lockscreen;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class PreviewPagerAdapter extends PagerAdapter {
    final ImagePickerActivity activity;
    /**
     * Slots are replaced in place and never added, so an entry must already exist at each position
     * the pager asks for; filling this list sets getCount.
     */
    ArrayList pages;

    public PreviewPagerAdapter(ImagePickerActivity activity) {
        pages = new ArrayList();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // A fresh view is built on each call and replaces whatever the slot held, which is null
        // after destroyItem.
        PreviewView previewView = new PreviewView(activity, activity.getApplicationContext(), position, activity.previewBitmaps);
        pages.remove(position);
        pages.add(position, previewView);
        ((ViewPager) container).addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public void startUpdate(View view) {

    }

    @Override
    public void destroyItem(View container, int position, Object view) {
        ((ViewPager)container).removeView((View)pages.get(position));
        pages.remove(position);
        pages.add(position, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object stored for a page is the view itself, so identity decides.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void finishUpdate(View container) {

    }
}
