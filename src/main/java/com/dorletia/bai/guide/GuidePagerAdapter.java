/*
 * Serves the guide pages to the ViewPager from the activity's pages list. The same pre-inflated
 * views are reused rather than created again, and each page view also serves as its own key
 * object.
 */
package com.dorletia.bai.guide;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
	
	final MyGuideViewActivity activity;

	GuidePagerAdapter(MyGuideViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * Removes the view from the pager only. It stays in pages, so instantiateItem can add it back
	 * when the user swipes back to it.
	 */
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)activity.pages
				.get(position));
	}

	public void finishUpdate(View container) {

	}

	public int getCount() {
		return activity.pages.size();
	}

	/**
	 * Returns the view itself as the key, which is why isViewFromObject can compare by identity.
	 */
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) activity.pages
				.get(position));
		return activity.pages.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	/**
	 * No pager state is saved, so restoreState has nothing to read.
	 */
	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {

	}

	/**
	 * The inherited result is POSITION_UNCHANGED, so a data-set change never moves or drops an
	 * existing page.
	 */
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
