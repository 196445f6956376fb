package com.dorletia.imagepicker.effect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;

import com.dorletia.bai.render.LockDrawerView;
import com.dorletia.bai.render.LockView;
import com.dorletia.bai.render.LockViewFactory;
import com.dorletia.util.ActionConfig;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The lock screen with manifest meta-data water=1, on the native stand-in built from
 * stubs/utilswater.c.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterEffectTest {

	@Test
	public void touchRipplesThePictureAndStillWaterLeavesItAlone() throws Exception {
		LockDrawerView view = waterLockView();
		WaterEffect water = waterOf(view);
		try {
			// The shipped skin pictures are flat colours, which no ripple can shift visibly: the
			// test paints every pixel differently before the worker starts.
			for (int i = 0; i < water.pixels.length; i++) {
				// Opaque alpha plus the index gives every pixel its own value while there are
				// fewer than 2^24 pixels, so any shift changes the buffer.
				water.pixels[i] = 0xff000000 | i;
			}
			view.startHint();
			assertTrue("still water shows the picture", waitFor(water, true));
			// After the first match, a worker still moving the water would change renderBuffer
			// within this pause.
			Thread.sleep(100);
			assertTrue("still water stays still", rendersPicture(water));

			MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, water.width / 2, water.height / 2, 0);
			view.dispatchTouchEvent(down);
			assertTrue("a touch ripples the picture", waitFor(water, false));
		} finally {
			view.stopHint();
			view.releaseData();
		}
	}

	@Test
	public void screenOffAndNewBackgroundMoveToTheNextPicture() throws Exception {
		LockDrawerView view = waterLockView();
		WaterEffect water = waterOf(view);
		try {
			// The skin has two pictures: the next one differs, and the one after is the first again.
			int[] first = water.pixels.clone();
			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(Arrays.equals(first, water.pixels));

			RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ActionConfig.backgroundCompleteAction));
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(Arrays.equals(first, water.pixels));

			// A picture that fails to load keeps the one shown, and leaves the pixels free.
			String archive = water.source.assetPath;
			water.source.assetPath = "missing.zip.skin.mp4";
			try {
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
				shadowOf(Looper.getMainLooper()).idle();
			} finally {
				// Put back even if the broadcast throws, so the release below works on the real
				// archive.
				water.source.assetPath = archive;
			}
			assertTrue(Arrays.equals(first, water.pixels));
			assertFalse(water.pixelLock.isLocked());
		} finally {
			// A lock left with this thread would keep the release below waiting for the worker.
			while (water.pixelLock.isHeldByCurrentThread()) {
				water.pixelLock.unlock();
			}
			view.releaseData();
		}
	}

	/** Sets water=1 in the manifest meta-data and builds the lock view as NewLock does. */
	static LockDrawerView waterLockView() {
		Application app = RuntimeEnvironment.getApplication();
		// metaData is null when no meta-data is set, hence the new Bundle.
		ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
		if (info.metaData == null) {
			info.metaData = new Bundle();
		}
		info.metaData.putInt("water", 1);
		// The flag is written before the view is built so that waterOf finds a WaterEffect in it.
		return LockViewFactory.createLockView(app);
	}

	static WaterEffect waterOf(LockDrawerView view) throws Exception {
		// The field is declared on LockView, not on LockDrawerView, so it is looked up there and
		// opened by reflection.
		Field field = LockView.class.getDeclaredField("waterRenderer");
		field.setAccessible(true);
		return (WaterEffect) field.get(view);
	}

	static boolean rendersPicture(WaterEffect water) {
		// Compared under pixelLock so the worker is not halfway through writing renderBuffer.
		water.pixelLock.lock();
		try {
			return Arrays.equals(water.pixels, water.renderBuffer);
		} finally {
			water.pixelLock.unlock();
		}
	}

	/** Polls the worker's output until it does (or does not) match the picture, for up to 5 s. */
	static boolean waitFor(WaterEffect water, boolean picture) {
		// 5000000000 ns is 5 s; nanoTime does not jump with the wall clock.
		long end = System.nanoTime() + 5000000000L;
		while (System.nanoTime() < end) {
			if (rendersPicture(water) == picture) {
				return true;
			}
		}
		return false;
	}
}
