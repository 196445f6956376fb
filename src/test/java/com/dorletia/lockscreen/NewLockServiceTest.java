/*
 * Drives NewLockService through Robolectric's ServiceController with the app's broadcasts and
 * start commands. It checks the resulting lock activity, prefs, foreground state, overlay windows
 * and unlock sound. The helpers keep Android's order: broadcast and command idle the main looper
 * afterwards, and screenOff turns a started NewLock intent into a real activity.
 * deliverServiceIntents feeds each intent started for the service back into it. Before each test
 * the LockOverlay singleton is reset and bound to this test's application.
 */
package com.dorletia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.bai.render.LockDrawerView;
import com.dorletia.bai.render.SlideUnlockView;
import com.dorletia.util.ActionConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * NewLockService as the screens, the system and the lock views drive it: its actions, screen off,
 * calls, the unlock sound, force lock and boot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class NewLockServiceTest {
	Application app;
	ServiceController<NewLockService> controller;
	NewLockService service;
	SettingsPrefs prefs;

	@Before
	public void startService() {
		app = RuntimeEnvironment.getApplication();
		// LockOverlay keeps the first Application of the JVM; hand it this test's one.
		ReflectionHelpers.setStaticField(LockOverlay.class, "instance", null);
		LockOverlay.init(app);
		prefs = new SettingsPrefs(app);
		// This only creates the service, and onStartCommand runs when command is called.
		controller = Robolectric.buildService(NewLockService.class).create();
		service = controller.get();
	}

	void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void command(Intent intent) {
		controller.withIntent(intent).startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Hands every intent started for the service to it, in order, as Android would. */
	void deliverServiceIntents() {
		// Drains the queue of started services, and each one must target NewLockService.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			assertEquals(NewLockService.class.getName(), i.getComponent().getClassName());
			command(i);
		}
	}

	/** Screen off; returns the lock screen it started, or null. */
	ActivityController<NewLock> screenOff() {
		broadcast(Intent.ACTION_SCREEN_OFF);
		// After a screen-off broadcast, only a started activity counts as locking.
		Intent started = shadowOf(app).getNextStartedActivity();
		if (started == null) {
			return null;
		}
		assertEquals(NewLock.class.getName(), started.getComponent().getClassName());
		// setup takes the activity to resumed. Any intents it starts for the service are then
		// delivered.
		ActivityController<NewLock> lock = Robolectric.buildActivity(NewLock.class, started).setup();
		deliverServiceIntents();
		return lock;
	}

	void callState(int state) {
		// The shadow's call state is set before the broadcast, so the new state is already in
		// place when the broadcast arrives.
		shadowOf(service.telephonyManager).setCallState(state);
		broadcast(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
	}

	@Test
	public void actionsSetAndClearTheLockInUse() {
		// startServiceNoUseAction clears the lock-in-use flag, so screen off starts no lock.
		command(new Intent(app, NewLockService.class).setAction(ActionConfig.startServiceNoUseAction));
		assertFalse(prefs.isLockUsed());
		assertNull(screenOff());

		command(new Intent(app, NewLockService.class).setAction(ActionConfig.startServiceAndLockAndRelockAction));
		assertTrue(prefs.isLockUsed());
		assertNotNull(screenOff());
	}

	@Test
	public void noLockDuringACallAndRingingUnlocksWhenAutoUnlockIsOn() {
		callState(TelephonyManager.CALL_STATE_OFFHOOK);
		// While a call is offhook, screen off starts no lock.
		assertNull(screenOff());
		callState(TelephonyManager.CALL_STATE_IDLE);
		NewLock lock = screenOff().get();

		// With auto-unlock off, ringing leaves the lock running.
		autoUnlock(false);
		callState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(lock.isFinishing());
		callState(TelephonyManager.CALL_STATE_IDLE);

		autoUnlock(true);
		callState(TelephonyManager.CALL_STATE_RINGING);
		// The last broadcast sent must be unlockAction, and the lock must be finishing.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(ActionConfig.unlockAction, sent.get(sent.size() - 1).getAction());
		assertTrue(lock.isFinishing());
	}

	void autoUnlock(boolean on) {
		command(new Intent(app, NewLockService.class).setAction(ActionConfig.startServiceAutoUnlockChangedAction)
				.putExtra("auto", on));
	}

	@Test
	public void slideUnlockEndsTheLockAndPlaysTheSound() {
		// The pool field is private. Its sound is marked as loaded so that a later play call is
		// recorded.
		SoundPool pool = ReflectionHelpers.getField(service.soundPlayer, "soundPool");
		shadowOf(pool).notifyResourceLoaded(RawIds.sound, true);
		NewLock lock = screenOff().get();
		View content = ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof SlideUnlockView);
		content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		content.layout(0, 0, 480, 800);

		// Thumb centre: slider_margin_left 10 + slide_bar_width 80 / 2; track: the bottom 80 px.
		touch(content, MotionEvent.ACTION_DOWN, 50, 760);
		// Dragging halfway, to 250 px, is not enough to unlock.
		touch(content, MotionEvent.ACTION_MOVE, 250, 760);
		assertFalse(lock.isFinishing());
		// Dragging to 470 px, near the 480 px right edge, finishes the lock once the looper runs.
		touch(content, MotionEvent.ACTION_MOVE, 470, 760);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lock.isFinishing());

		// The sound plays only after the service receives the intents that the unlock started.
		deliverServiceIntents();
		assertTrue(shadowOf(pool).wasResourcePlayed(RawIds.sound));
	}

	static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void lockGoesForegroundAndBackgroundForACall() {
		ActivityController<NewLock> lock = screenOff();
		// While the lock is shown, the service runs in the foreground with a notification.
		assertFalse(shadowOf(service).isForegroundStopped());
		assertNotNull(shadowOf(service).getLastForegroundNotification());

		// The call goes offhook before the pause, so the paused lock has the service stop being
		// foreground.
		shadowOf(service.telephonyManager).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		lock.pause();
		deliverServiceIntents();
		assertTrue(shadowOf(service).isForegroundStopped());
	}

	@Test
	public void keysOtherThanVolumeStayInTheLock() {
		NewLock lock = screenOff().get();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Back, menu and search are consumed on both down and up, and none of them ends the lock.
		for (int key : new int[] { KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_SEARCH }) {
			assertTrue(lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key)));
			assertTrue(lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key)));
		}
		assertFalse(lock.isFinishing());
		// Volume up is passed through and raises the music stream volume.
		lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > volume);
	}

	@Test
	public void forceLockShowsTheOverlayUntilTheUnlockBroadcast() {
		prefs.setForceLock(true);
		NewLock lock = screenOff().get();
		// Force lock adds one LockDrawerView window. unlockAction removes it and finishes the
		// lock.
		assertEquals(1, overlayViews());
		broadcast(ActionConfig.unlockAction);
		assertEquals(0, overlayViews());
		assertTrue(lock.isFinishing());
	}

	int overlayViews() {
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		int n = 0;
		// Only LockDrawerView windows are counted among all the added views.
		for (View v : windows.getViews()) {
			n += v instanceof LockDrawerView ? 1 : 0;
		}
		return n;
	}

	@Test
	public void bootStartsTheServiceOnlyWithAutoStart() {
		// With the service destroyed, boot must start it with startServiceAndLockAction and mark
		// the lock as in use.
		controller.destroy();
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NewLockService.class.getName(), started.getComponent().getClassName());
		assertEquals(ActionConfig.startServiceAndLockAction, started.getAction());
		assertTrue(prefs.isLockUsed());

		// With auto-start off, boot starts nothing and the lock-in-use flag is cleared.
		prefs.setAutoStart(false);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(prefs.isLockUsed());
	}
}
