package com.dorletia.bai.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletia.bai.activity.LightActivity;
import com.dorletia.bai.cache.CustomBackgroundPrefs;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.lockscreen.LockOverlay;
import com.dorletia.lockscreen.NewLock;
import com.dorletia.lockscreen.NewLockService;
import com.dorletia.lockscreen.ThemePreferences;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.util.ActionConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each view LockViewFactory picks (manifest lockname, theme id), shown by NewLock at 480x800: the
 * skin background with clock and date, and the unlock gesture that closes it and starts its target.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockViewsTest {
	Application app;
	NewLock lock;
	LockView view;

	@Before
	public void resetOverlay() {
		app = RuntimeEnvironment.getApplication();
		// LockOverlay keeps the first Application of the JVM; hand it this test's one.
		ReflectionHelpers.setStaticField(LockOverlay.class, "instance", null);
		// Each test starts with an overlay bound to its own Application.
		LockOverlay.init(app);
	}

	/** Shows NewLock with the given manifest lockname (null: none) and theme id. */
	void show(String lockname, SlideDirection theme, Class<? extends LockView> expected) {
		Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData;
		// A null value is how "no lockname" is given.
		meta.putString("lockname", lockname);
		// Set before the activity is built, so its onCreate picks the view from this id.
		new ThemePreferences(app).setThemeId(theme.ordinal());
		lock = Robolectric.buildActivity(NewLock.class).setup().get();
		view = (LockView) ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(expected, view.getClass());
		// Measured and laid out by hand at exactly 480x800, so the pixel coordinates in the tests
		// hold whatever the window size.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		// Draining the queue makes the unlock sound the first service read by unlockedAndStarted.
		while (shadowOf(app).getNextStartedService() != null) {
			// the "forground" request of onResume
		}
	}

	/** Draws the view and waits (10 s at most) until the slideshow frame fills it. */
	Bitmap awaitBackground() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			// The frame may arrive through posted messages, so each round idles the main looper
			// before drawing.
			shadowOf(Looper.getMainLooper()).idle();
			Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(shot));
			// A new ARGB_8888 bitmap starts fully transparent. An opaque pixel at the left edge,
			// mid height, means the frame now covers the view.
			if (Color.alpha(shot.getPixel(1, 400)) == 255) {
				return shot;
			}
		}
		fail("no background on " + view.getClass().getSimpleName());
		return null;
	}

	void assertClockAndDate() {
		// The clock reads H:MM or HH:MM.
		assertTrue(((TextView) view.findViewById(ViewIds.zClockView1)).getText().toString().matches("\\d+:\\d\\d"));
		assertTrue(((TextView) view.findViewById(ViewIds.zDateView1)).getText().length() > 8);
	}

	void drag(float x, float y, float toX, float toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(int action, float x, float y) {
		// All events share time 0, so they form one gesture.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Checks the lock closed and asked for the unlock sound, then hands the rest of the started
	 * services to NewLockService and returns the activity it started (null: none).
	 */
	Intent unlockedAndStarted() {
		assertTrue(lock.isFinishing());
		// The first service started after show() must be the unlock sound.
		assertEquals(ActionConfig.playUnlockAction, shadowOf(app).getNextStartedService().getAction());
		// Started services are run here by hand. The target activity is whatever this service
		// starts from the intents passed to it.
		ServiceController<NewLockService> service = Robolectric.buildService(NewLockService.class).create();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			service.withIntent(i).startCommand(0, 1);
		}
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void swipeViewsShowBackgroundClockAndDateAndUnlockByTheirDrag() throws Exception {
		show("diy", SlideDirection.SlideUp, SwipeUpUnlockView.class);
		awaitBackground();
		assertClockAndDate();
		// A 70 px drag up is too short; the 150 px one below unlocks.
		drag(240, 400, 240, 330);
		assertFalse(lock.isFinishing());
		drag(240, 400, 240, 250);
		// A plain swipe unlock starts no activity.
		assertNull(unlockedAndStarted());

		// With lockname xiahua, SlideNull still gives the downward swipe view.
		show("xiahua", SlideDirection.SlideNull, SwipeDownUnlockView.class);
		awaitBackground();
		assertClockAndDate();
		// 150 px down unlocks this view.
		drag(240, 400, 240, 550);
		assertNull(unlockedAndStarted());

		show("baibianmeinv", SlideDirection.SlideNull, LightUnlockView.class);
		awaitBackground();
		assertClockAndDate();
		drag(240, 400, 240, 550);
		assertNull(unlockedAndStarted());
	}

	@Test
	public void lightLongPressOpensLightActivity() throws Exception {
		show("baibianmeinv", SlideDirection.SlideNull, LightUnlockView.class);
		// A long press on the light icon unlocks and opens the torch screen.
		view.findViewById(ViewIds.touchView_light).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LightActivity.class.getName(), unlockedAndStarted().getComponent().getClassName());
	}

	@Test
	public void circleDropOnTheSmsTargetOpensMessages() throws Exception {
		show("diy", SlideDirection.SlideFourItem, LockDrawerTypeCircle.class);
		awaitBackground();
		// centre image 64 px at (240,400); the circle is 240 px; the right target is centred at (328,400).
		drag(240, 400, 260, 400);
		assertFalse(lock.isFinishing());
		// A drop at x = 320 lies inside the right target centred at 328; the 20 px drag above
		// stays in the centre.
		drag(240, 400, 320, 400);
		Intent started = unlockedAndStarted();
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		// This MIME type makes the launch open the messages screen.
		assertEquals("vnd.android-dir/mms-sms", started.getType());
	}

	@Test
	public void slideDownLeftColumnOpensTheDialer() throws Exception {
		show("chumoxingganmeinv", SlideDirection.SlideNull, LockDrawerTypeSlideDown.class);
		awaitBackground();
		// the banner is the top 120 px; its left third is the dialer
		drag(80, 60, 80, 120);
		assertFalse(lock.isFinishing());
		drag(80, 60, 80, 200);
		// The dialer is opened with the CALL_BUTTON action.
		assertEquals("android.intent.action.CALL_BUTTON", unlockedAndStarted().getAction());
	}

	@Test
	public void slideViewShowsClockDateAndCustomBackgrounds() throws Exception {
		// A picture written now: top half red, bottom half blue, shown turned by 180 degrees.
		Bitmap picture = Bitmap.createBitmap(240, 400, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.BLUE);
		// The clip limits the red to the top half, so the bottom half stays blue.
		canvas.clipRect(0, 0, 240, 200);
		canvas.drawColor(Color.RED);
		File file = new File(app.getFilesDir(), "bg.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the colours compare exactly below.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		new SettingsPrefs(app).setCustomBgEnabled(true);
		// Turns custom backgrounds on, with this one picture at 180 degrees.
		new CustomBackgroundPrefs(app).saveBackgrounds(new String[] { file.getPath() }, new float[] { 180 });

		// No lockname with SlideNull gives the plain slide view.
		show(null, SlideDirection.SlideNull, SlideUnlockView.class);
		Bitmap shot = awaitBackground();
		// The 240x400 picture is drawn at exactly twice its size. Turned 180 degrees, blue is on
		// top and red below, and both sample points lie well away from the seam.
		assertEquals(Color.BLUE, shot.getPixel(240, 200));
		assertEquals(Color.RED, shot.getPixel(240, 600));

		// clock and date: white text drawn over the top strip
		View strip = ((SlideUnlockView) view).sliderView;
		assertTrue(strip.getHeight() > 0);
		int white = 0;
		// Counting white pixels shows that text was drawn without depending on the font. More than
		// 100 is required.
		for (int x = 0; x < 480; x++) {
			for (int y = 0; y < strip.getHeight(); y++) {
				white += shot.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue(white > 100);
	}
}
