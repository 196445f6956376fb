/*
 * Opens ThemeActivity with the manifest lockname set to diy and taps the first four grid cells in
 * turn. After each tap it checks that the matching SlideDirection ordinal is stored in
 * ThemePreferences, that LockViewFactory then builds the matching view class, and that only the
 * tapped cell shows its flag. Last, the title's go button must start NewMActivity.
 */
package com.dorletia.bai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.dorletia.bai.render.LockDrawerTypeCircle;
import com.dorletia.bai.render.LockViewFactory;
import com.dorletia.bai.render.SlideDirection;
import com.dorletia.bai.render.SlideUnlockView;
import com.dorletia.bai.render.SwipeDownUnlockView;
import com.dorletia.bai.render.SwipeUpUnlockView;
import com.dorletia.lockscreen.NewMActivity;
import com.dorletia.lockscreen.R;
import com.dorletia.lockscreen.ThemePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

	@Test
	public void chosenStyleIsStoredAndBuilt() {
		Application app = RuntimeEnvironment.getApplication();
		// The flavour whose guide leads here.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("lockname", "diy");
		Intent intent = new Intent(app, ThemeActivity.class);
		assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
		ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.theme_man_content);
		// The grid has five cells, but only the first four are matched to styles in the table
		// below.
		assertEquals(5, grid.getAdapter().getCount());

		Object[][] styles = {
				{ SlideDirection.SlideUp, SwipeUpUnlockView.class },
				{ SlideDirection.SlideDown, SwipeDownUnlockView.class },
				{ SlideDirection.SlideFourItem, LockDrawerTypeCircle.class },
				{ SlideDirection.SlideRight, SlideUnlockView.class },
		};
		for (int i = 0; i < styles.length; i++) {
			// Position and id are both i; the looper is idled so that work posted by the click
			// runs before the checks.
			grid.performItemClick(grid.getChildAt(i), i, i);
			shadowOf(Looper.getMainLooper()).idle();
			// The stored id is the enum ordinal, so the order of SlideDirection decides which
			// value each style stores.
			assertEquals(((SlideDirection) styles[i][0]).ordinal(), new ThemePreferences(app).getThemeId());
			assertEquals(styles[i][1], LockViewFactory.createLockView(app).getClass());
			for (int j = 0; j < grid.getChildCount(); j++) {
				assertEquals(j == i ? View.VISIBLE : View.INVISIBLE,
						grid.getChildAt(j).findViewById(R.id.skin_man_item_flag).getVisibility());
			}
		}

		activity.findViewById(R.id.theme_man_title_go).performClick();
		assertEquals(NewMActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
