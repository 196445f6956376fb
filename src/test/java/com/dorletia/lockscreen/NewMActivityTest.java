/*
 * Builds NewMActivity under Robolectric, clicks its settings views by id and checks what each
 * click leaves behind: started services and activities, stored SettingsPrefs flags, check images,
 * the update dialog and toast, and broadcasts. Each test makes its activity through start. The
 * prefs field reads the same application preferences that the activity writes, so a test can read
 * a flag after a click or set one before start.
 */
package com.dorletia.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletia.bai.cache.CustomBackgroundPrefs;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.bai.skin.SkinManager;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Config;

import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import stubs.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class NewMActivityTest {

	final Application app = RuntimeEnvironment.getApplication();
	final SettingsPrefs prefs = new SettingsPrefs(app);

	NewMActivity start() {
		// setup takes the activity through create, start and resume, so its views exist and have
		// their listeners before any click.
		return Robolectric.buildActivity(NewMActivity.class, new Intent(app, NewMActivity.class)).setup().get();
	}

	static int imageOf(Activity activity, int id) {
		// Compares resource ids, not pixels: this returns the id that the ImageView's drawable was
		// created from.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static int check(boolean on) {
		return on ? R.drawable.setting_item_state_check_true : R.drawable.setting_item_state_check_false;
	}

	/**
	 * The view is a labelled button whose word fits in it.
	 */
	static void assertShowsWhole(View view) {
		TextView button = (TextView) view;
		assertTrue(button.getText().length() > 0);
		// The button must be at least one text line tall plus its top and bottom padding; a
		// shorter button would clip its label.
		assertTrue(button.getHeight() >= button.getLineHeight() + button.getTotalPaddingTop() + button.getTotalPaddingBottom());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void titleButtonsShowWholeAndAct() {
		prefs.setLockUsed(false);
		// Each row holds the button id, the service action its click must start (null for none),
		// and whether the click finishes the activity.
		Object[][] buttons = {
				// Back, and turning the lock off, leave the screen; the switch keeps it.
				{ R.id.title_left_button, null, true },
				{ R.id.title_right_button_2, ActionConfig.startServiceNoUseAction, true },
				{ R.id.title_right_button, ActionConfig.startServiceAndLockAndRelockAction, false },
		};
		for (Object[] row : buttons) {
			NewMActivity activity = start();
			View button = activity.findViewById((Integer) row[0]);
			assertShowsWhole(button);
			// Services started during setup are dropped, so the next started service is the one
			// this click started.
			shadowOf(app).clearStartedServices();
			button.performClick();
			Intent service = shadowOf(app).getNextStartedService();
			// getNextStartedService gives null when nothing was started, and the back button's row
			// expects exactly that.
			assertEquals(row[1], service == null ? null : service.getAction());
			assertEquals(row[2], activity.isFinishing());
		}
	}

	@Test
	public void eachRowFlipsItsFlagAndImage() {
		Object[][] rows = {
				{ R.id.settings_item_start_auto, R.id.setting_item_start_auto_image, (Predicate<SettingsPrefs>) SettingsPrefs::isAutoStart },
				{ R.id.settings_item_hide_bar, R.id.setting_item_hide_bar_image, (Predicate<SettingsPrefs>) SettingsPrefs::isHideLockBar },
				{ R.id.settings_item_force_lock, R.id.setting_item_force_lock_image, (Predicate<SettingsPrefs>) SettingsPrefs::isForceLock },
				{ R.id.settings_item_auto_unlock_call, R.id.setting_item_auto_unlock_call_image, (Predicate<SettingsPrefs>) SettingsPrefs::isAutoUnlockCall },
				{ R.id.settings_item_custom_bg, R.id.setting_item_custom_bg_image, (Predicate<SettingsPrefs>) SettingsPrefs::isCustomBgEnabled },
				{ R.id.settings_item_click_change_bg, R.id.setting_item_click_change_bg_image, (Predicate<SettingsPrefs>) SettingsPrefs::isClickChangeBg },
		};
		// One activity serves every row, and each row is clicked twice, so each flag ends where it
		// began.
		NewMActivity activity = start();
		for (Object[] row : rows) {
			int id = (Integer) row[0];
			int image = (Integer) row[1];
			@SuppressWarnings("unchecked")
			Predicate<SettingsPrefs> flag = (Predicate<SettingsPrefs>) row[2];
			for (int i = 0; i < 2; i++) {
				// on is the state the click should produce, the opposite of the stored flag: a
				// stored false gives on = true, so the image must go from unchecked to checked.
				boolean on = !flag.test(prefs);
				assertEquals(check(!on), imageOf(activity, image));
				activity.findViewById(id).performClick();
				assertEquals(on, flag.test(prefs));
				assertEquals(check(on), imageOf(activity, image));
				if (id == R.id.settings_item_auto_unlock_call) {
					Intent service;
					// Earlier services are skipped until one carries the auto-unlock changed
					// action.
					do {
						service = shadowOf(app).getNextStartedService();
					} while (!ActionConfig.startServiceAutoUnlockChangedAction.equals(service.getAction()));
					// The default is the opposite of the expected value, so an intent without the
					// extra fails.
					assertEquals(on, service.getBooleanExtra("auto", !on));
				} else if (id == R.id.settings_item_custom_bg) {
					// Turned on, it shows the select row and opens the picker at once.
					assertEquals(on, activity.findViewById(R.id.settings_item_custom_bg_select).getVisibility() == View.VISIBLE);
					// When the switch is turned off it starts nothing, so both sides of the
					// comparison are null.
					Intent picker = shadowOf(activity).getNextStartedActivity();
					assertEquals(on ? ImagePickerActivity.class.getName() : null, picker == null ? null : picker.getComponent().getClassName());
				}
			}
		}
		// The images are painted from the stored flags when the screen comes back.
		prefs.setHideLockBar(true);
		// The two flags are stored opposite ways, so both check drawables are tested.
		prefs.setClickChangeBg(false);
		activity = start();
		assertEquals(check(true), imageOf(activity, R.id.setting_item_hide_bar_image));
		assertEquals(check(false), imageOf(activity, R.id.setting_item_click_change_bg_image));
	}

	@Test
	public void pickFromTheSelectRowIsSaved() {
		// The flag is stored on before start, so the select row is shown and can be clicked.
		prefs.setCustomBgEnabled(true);
		NewMActivity activity = start();
		activity.findViewById(R.id.settings_item_custom_bg_select).performClick();
		// receiveResult matches the answer to the request by this intent.
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
		Intent data = new Intent().putExtra("path", new String[] { "/sdcard/a.jpg", "/sdcard/b.jpg" })
				.putExtra("rotate", new float[] { 90, 0 });
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
		CustomBackgroundPrefs saved = new CustomBackgroundPrefs(app);
		// The saved list keeps the picker's order: index 1 holds the second path, and index 0
		// holds the first rotation, 90.
		assertEquals(2, saved.getBgCount());
		assertEquals("/sdcard/b.jpg", saved.getBgUri(1));
		assertEquals(90f, saved.getBgRotation(0), 0);
	}

	@Test
	public void checkUpdateWaitsForTheAnswer() throws Exception {
		HttpServer server = UpdateServer.start(0, 1, null, null);
		try {
			// The activity finds the server through the update_server meta-data, so that entry
			// must point at the stub's chosen port before start.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("update_server",
					new URL("http", server.getAddress().getHostString(), server.getAddress().getPort(), "/").toString());
			NewMActivity activity = start();
			activity.findViewById(R.id.settings_item_check_update).performClick();
			Dialog progress = ShadowDialog.getLatestDialog();
			assertTrue(progress.isShowing());
			assertTrue(activity.receiver instanceof UpdateReceiver);
			// The HTTP exchange runs in real time, outside the paused main looper. Each round
			// sleeps 10 ms and then runs whatever the looper has queued, for at most about 10 s.
			for (int i = 0; i < 1000 && progress.isShowing(); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertFalse(progress.isShowing());
			assertEquals(app.getString(R.string.update_new_tips), ShadowToast.getTextOfLatestToast());
			assertNull(activity.receiver);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void exitEndsTheApp() throws Exception {
		SkinManager skins = NewSkinMActivityTest.freshSkins(app);
		NewMActivity activity = start();
		// Setup's broadcasts are dropped, so index 0 is the first broadcast the exit click sends.
		shadowOf(app).clearBroadcastIntents();
		activity.findViewById(R.id.settings_item_exit).performClick();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertNull(Config.context);
		// After exit, getInstance returns a different SkinManager from the one made before.
		assertNotSame(skins, SkinManager.getInstance(app));
		assertEquals(ActionConfig.updateOnlyAction, shadowOf(app).getBroadcastIntents().get(0).getAction());
	}
}
