/*
 * The test fails if the launcher intent resolves to anything but the guide screen, or if the guide
 * lacks three pages and three children in viewGroup; the printed tree and the PNG are output for a
 * person to read. describe walks the view tree depth first and indents each visible view by its
 * depth.
 */
package com.dorletia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletia.bai.guide.MyGuideViewActivity;
import com.dorletia.util.Config;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would: NewApp from the manifest, then the activity that the launcher
 * intent resolves to. Prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void launcherShowsTheGuideOnFirstStart() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof NewApp);
		// Robolectric runs NewApp.onCreate before handing out the application, so Config.context
		// is already set.
		assertNotNull(Config.context);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class named by the resolved launcher intent is loaded by reflection, so the test
		// follows the manifest instead of naming an activity.
		Class<? extends Activity> first = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(MyGuideViewActivity.class, first);
		Activity activity = Robolectric.buildActivity(first, launch).setup().get();

		View root = activity.getWindow().getDecorView();
		StringBuilder report = new StringBuilder("Screen of " + first.getName() + ":\n");
		describe(root, report, 1);
		System.out.println(report);

		// The bitmap takes the decor view's size after setup's layout; a width or height of 0
		// would make createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		// The path is relative to the working directory, and the target folder must already exist
		// for the stream to open.
		File png = new File("target/screen.png");
		FileOutputStream out = new FileOutputStream(png);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Saved " + png.getAbsolutePath());

		ViewPager pages = (ViewPager) activity.findViewById(R.id.guidePages);
		assertEquals(3, pages.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.viewGroup)).getChildCount());
		// The first service started since the application came up must be NewLockService.
		assertEquals(NewLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	static void describe(View view, StringBuilder report, int depth) {
		// A view that is invisible or gone is left out together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		for (int i = 0; i < depth; i++) {
			report.append("  ");
		}
		report.append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			// The id is printed by its entry name, such as #guidePages, not as a number.
			report.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			report.append(" \"").append(((TextView) view).getText()).append('"');
		}
		report.append(" ").append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				describe(group.getChildAt(i), report, depth + 1);
			}
		}
	}
}
