/*
 * Starts MyGuideViewActivity through the app's launch intent and checks where it sends the user.
 * In routesByLockname, every lockname but xingzuo first shows the guide and starts NewLockService,
 * and opens the flavour's screen only after OK on the last page. A second launch, and xingzuo from
 * the start, goes straight to that screen and starts no service. The second test drops the middle
 * page and checks that the last page's preview opens the screen only for a tap inside the
 * manifest's rectangle that moves less than guide_touch_dis on each axis.
 */
package com.dorletia.bai.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletia.bai.activity.ActivitySetting_new2;
import com.dorletia.bai.activity.ActivitySetting_new_baibian;
import com.dorletia.bai.activity.ActivitySetting_new_chumo;
import com.dorletia.bai.activity.ThemeActivity;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.lockscreen.NewLockService;
import com.dorletia.lockscreen.NewMActivity;
import com.dorletia.lockscreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyGuideViewActivityTest {

	final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Returns the live metadata bundle, so a value put here is seen by the next activity that
	 * reads it.
	 */
	Bundle metaData() {
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	MyGuideViewActivity launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MyGuideViewActivity.class, launch).setup().get();
	}

	/** Swipes to the last page, where the preview and OK are. */
	static View lastPage(MyGuideViewActivity guide) {
		((ViewPager) guide.findViewById(R.id.guidePages)).setCurrentItem(guide.pages.size() - 1, false);
		// The page switch is made without smooth scrolling and the looper is idled, so the last
		// page is laid out before its views are used.
		shadowOf(Looper.getMainLooper()).idle();
		return guide.findViewById(R.id.guide_item3_preview);
	}

	String nextScreen(MyGuideViewActivity guide) {
		Intent next = shadowOf(guide).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void routesByLockname() {
		Object[][] routes = {
				{ null, ActivitySetting_new2.class },
				{ "momokan", ActivitySetting_new2.class },
				{ "xiahua", ActivitySetting_new_chumo.class },
				{ "chumoxingganmeinv", ActivitySetting_new_chumo.class },
				{ "baibianmeinv", ActivitySetting_new_baibian.class },
				{ "diy", ThemeActivity.class },
				{ "tuiyitui", ThemeActivity.class },
				{ "xingzuo", NewMActivity.class },
		};
		SettingsPrefs prefs = new SettingsPrefs(app);
		for (Object[] route : routes) {
			metaData().putString("lockname", (String) route[0]);
			String screen = ((Class<?>) route[1]).getName();
			// Each route starts as a first start, with no services recorded from the route before.
			prefs.setShowGuide(true);
			shadowOf(app).clearStartedServices();

			MyGuideViewActivity guide = launch();
			if (!"xingzuo".equals(route[0])) {
				// First start: the guide, which OK ends on the flavour's screen.
				assertNull(nextScreen(guide));
				assertEquals(NewLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
				lastPage(guide);
				guide.findViewById(R.id.guide_favorite_ok).performClick();
				assertEquals(screen, nextScreen(guide));
				assertTrue(guide.isFinishing());
				guide = launch();
			}
			// Later starts, and xingzuo always, skip the guide.
			assertEquals(screen, nextScreen(guide));
			assertTrue(guide.isFinishing());
			// A launch that skips the guide must not start the lock service again.
			assertNull(shadowOf(app).getNextStartedService());
		}
	}

	@Test
	public void withoutMiddlePagePreviewTapInsideItsRectOpensTheScreen() {
		// A middle_guide of 0 leaves two pages, the first being a TextView with the app name.
		metaData().putInt("middle_guide", 0);
		MyGuideViewActivity guide = launch();
		assertEquals(2, guide.pages.size());
		assertEquals(app.getString(R.string.app_name), ((TextView) guide.pages.get(0)).getText().toString());
		ViewGroup dots = (ViewGroup) guide.findViewById(R.id.viewGroup);
		assertEquals(2, dots.getChildCount());
		View preview = lastPage(guide);
		// The first dot is plain and the second focused, since the last page is current.
		assertEquals(R.drawable.page_indicator, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.page_indicator_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		// The manifest's rectangle (0, 0, 480, 800 of a 480x800 layout) is the whole preview.
		int w = preview.getWidth();
		int h = preview.getHeight();
		int far = app.getResources().getDimensionPixelSize(R.dimen.guide_touch_dis);
		// Guarantees that a move of far stays inside the preview, so only the distance rule can
		// reject it.
		assertTrue(w > 2 * far && h > 2 * far);

		// Each of these four taps must be ignored: a move of far to the side, a move of far
		// upward, a tap right of the preview and a tap above it. The results are checked after the
		// next tap.
		tap(preview, w / 2, h / 2, w / 2 + far, h / 2);
		tap(preview, w / 2, h / 2, w / 2, h / 2 - far);
		tap(preview, w + 1, h / 2, w + 1, h / 2);
		tap(preview, w / 2, -1, w / 2, -1);
		// With the left edge moved to the middle, a tap on the left half no longer counts.
		metaData().putInt("gl", 240);
		preview.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		tap(preview, w / 4, h / 2, w / 4, h / 2);
		assertFalse(guide.isFinishing());
		assertNull(nextScreen(guide));

		// A tap in the right half that moves far - 1 on both axes stays under the limit and opens
		// the screen.
		tap(preview, 3 * w / 4, h / 2, 3 * w / 4 + far - 1, h / 2 + far - 1);
		assertTrue(guide.isFinishing());
		assertEquals(ActivitySetting_new2.class.getName(), nextScreen(guide));
	}

	/**
	 * Dispatches a down and then an up 50 ms later straight to the view, at the given points.
	 */
	static void tap(View view, int downX, int downY, int upX, int upY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, downX, downY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, upX, upY, 0));
	}
}
