/*
 * Keeps the guide's page dots in step with the pager: when a page is selected, its dot gets the
 * focused drawable and every other dot gets the plain one, using the indicators array that the
 * activity built.
 */
package com.dorletia.bai.guide;

import android.support.v4.view.ViewPager;

import com.dorletia.lockscreen.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final MyGuideViewActivity activity;
	
	GuidePageChangeListener(MyGuideViewActivity activity) {
		this.activity = activity;
	}
	
	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {

		// Runs over every dot. position must lie within indicators, which initViews sizes to the
		// number of pages.
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[position]
					.setBackgroundResource(R.drawable.page_indicator_focused);

			if (position != i) {
				activity.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}
	}

}
