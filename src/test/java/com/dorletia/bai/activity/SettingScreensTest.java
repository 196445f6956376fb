/*
 * The four tests differ only in the arguments they pass to settingsWork: switch icons, whether a
 * state line is shown, the view that opens the about dialog and the rows left out. settingsWork
 * starts a local update server and then checks each part of the screen in turn: row visibility,
 * the lock switch round trip through NewLockService, the four preference toggles, the background
 * picker, feedback, the about dialog, the update check and the menu's update broadcast.
 * Preferences persist through a test, so each toggle starts from the stored flag rather than an
 * assumed value.
 */
package com.dorletia.bai.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletia.bai.cache.CustomBackgroundPrefs;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.lockscreen.ImagePickerActivity;
import com.dorletia.lockscreen.NewLockService;
import com.dorletia.lockscreen.R;
import com.dorletia.util.ActionConfig;

import com.sun.net.httpserver.HttpServer;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.UpdateServer;

/**
 * The four settings screens share one walk through their rows: settingsWork.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Read after each click to see what the screen stored.
	 */
	final SettingsPrefs prefs = new SettingsPrefs(app);

	@Test
	public void settingNew() throws Exception {
		settingsWork(ActivitySetting_new.class, R.drawable.setting_switch_on_new, R.drawable.setting_switch_off_new,
				true, R.id.about_us);
	}

	@Test
	public void settingNew2() throws Exception {
		// On this screen the about dialog opens from the title's right button, and the about_us
		// row is hidden.
		settingsWork(ActivitySetting_new2.class, R.drawable.setting_switch_new_on_2, R.drawable.setting_switch_new_off_2,
				false, R.id.title_right_button, R.id.about_us);
	}

	@Test
	public void settingBaibian() throws Exception {
		// This screen hides custom_bg, so the picker steps below are skipped for it, and feedback
		// and update are skipped as well.
		settingsWork(ActivitySetting_new_baibian.class, R.drawable.setting_switch_on_baibian,
				R.drawable.setting_switch_off_baibian, true, R.id.about_us, R.id.custom_bg, R.id.download_bg,
				R.id.feed_back, R.id.update_app);
	}

	@Test
	public void settingChumo() throws Exception {
		settingsWork(ActivitySetting_new_chumo.class, R.drawable.setting_switch_on_new, R.drawable.setting_switch_off_new,
				true, R.id.about_us);
	}

	/**
	 * stateText: the row's lower line says opened/closed. hidden: rows the screen never shows
	 * (besides the custom-background select row, shown only while custom backgrounds are on).
	 */
	void settingsWork(Class<? extends Activity> screen, int on, int off, boolean stateText, int about, Integer... hidden)
			throws Exception {
		List<Integer> gone = Arrays.asList(hidden);
		// The manifest's update_server entry is pointed at this server, so the update row talks to
		// it.
		HttpServer server = UpdateServer.start(0, 1, null, null);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData
				.putString("update_server", new URL("http", server.getAddress().getHostString(), server.getAddress().getPort(), "/").toString());
		Intent intent = new Intent(app, screen);
		assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		for (int row : new int[] { R.id.lock_switch, R.id.custom_bg, R.id.custom_select, R.id.touch_change_bg,
				R.id.menu_key, R.id.auto_unlock_ring, R.id.download_bg, R.id.feed_back, R.id.update_app, R.id.about_us }) {
			// custom_select starts hidden on every screen, whatever the hidden list says.
			boolean shown = row != R.id.custom_select && !gone.contains(row);
			assertEquals(screen + " row " + row, shown, activity.findViewById(row).getVisibility() == View.VISIBLE);
		}

		// The lock switch only asks the service, which stores the choice.
		assertShows(activity, R.id.lock_switch, true, on, off, stateText);
		// The switch starts on, so the first click shows off and the second shows on. The screen
		// only sends an intent, so the test replays that action through a built NewLockService
		// before it reads isLockUsed.
		for (boolean used : new boolean[] { false, true }) {
			activity.findViewById(R.id.lock_switch).performClick();
			assertShows(activity, R.id.lock_switch, used, on, off, stateText);
			Robolectric.buildService(NewLockService.class, started(used ? ActionConfig.startServiceAndLockAndRelockAction
					: ActionConfig.startServiceNoUseAction)).create().startCommand(0, 1);
			assertEquals(used, prefs.isLockUsed());
		}

		Object[][] rows = {
				{ R.id.custom_bg, (Predicate<SettingsPrefs>) SettingsPrefs::isCustomBgEnabled },
				{ R.id.touch_change_bg, (Predicate<SettingsPrefs>) SettingsPrefs::isClickChangeBg },
				{ R.id.menu_key, (Predicate<SettingsPrefs>) SettingsPrefs::isForceLock },
				{ R.id.auto_unlock_ring, (Predicate<SettingsPrefs>) SettingsPrefs::isAutoUnlockCall },
		};
		for (Object[] row : rows) {
			int id = (Integer) row[0];
			@SuppressWarnings("unchecked")
			Predicate<SettingsPrefs> flag = (Predicate<SettingsPrefs>) row[1];
			if (gone.contains(id)) {
				continue;
			}
			for (int i = 0; i < 2; i++) {
				// now is the value the click should produce; two rounds flip the flag and flip it
				// back, ending at its start value.
				boolean now = !flag.test(prefs);
				assertShows(activity, id, !now, on, off, stateText);
				activity.findViewById(id).performClick();
				assertEquals(now, flag.test(prefs));
				assertShows(activity, id, now, on, off, stateText);
				if (id == R.id.custom_bg) {
					assertEquals(now, activity.findViewById(R.id.custom_select).getVisibility() == View.VISIBLE);
					// getNextStartedActivity consumes the launch, so each round sees only its own
					// click; turning the flag off must start no picker.
					Intent picker = shadowOf(activity).getNextStartedActivity();
					assertEquals(now, picker != null && ImagePickerActivity.class.getName().equals(picker.getComponent().getClassName()));
				} else if (id == R.id.auto_unlock_ring) {
					// The default !now makes a missing "auto" extra fail the check.
					assertEquals(now, started(ActionConfig.startServiceAutoUnlockChangedAction).getBooleanExtra("auto", !now));
				}
			}
		}

		if (!gone.contains(R.id.custom_bg)) {
			activity.findViewById(R.id.custom_bg).performClick();
			// Drains pending for-result launches, so the one read next comes from the
			// custom_select click.
			while (shadowOf(activity).getNextStartedActivityForResult() != null) {
			}
			activity.findViewById(R.id.custom_select).performClick();
			Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
			// The picker's answer carries parallel arrays of paths and rotations; one entry here
			// must be stored as one background.
			shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
					new Intent().putExtra("path", new String[] { "/sdcard/p.jpg" }).putExtra("rotate", new float[] { 180 }));
			CustomBackgroundPrefs saved = new CustomBackgroundPrefs(app);
			assertEquals(1, saved.getBgCount());
			assertEquals("/sdcard/p.jpg", saved.getBgUri(0));
			assertEquals(180f, saved.getBgRotation(0), 0);
		}

		if (!gone.contains(R.id.feed_back)) {
			activity.findViewById(R.id.feed_back).performClick();
			// Feedback is not built, so the screen only shows a fixed toast.
			assertEquals("功能开发中...", ShadowToast.getTextOfLatestToast());
		}

		activity.findViewById(about).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The about text is formatted with the version name "1.0".
		assertEquals(app.getString(R.string.about_text, "1.0"), ((TextView) dialog.findViewById(R.id.textView1)).getText().toString());
		dialog.findViewById(R.id.dialog_about_ok_button).performClick();
		assertFalse(dialog.isShowing());

		if (!gone.contains(R.id.update_app)) {
			// The first answer is "no newer version", the second, with the server gone, an error.
			awaitUpdateAnswer(activity, R.string.update_new_tips);
			// With the server stopped, the same click must now end in the error tip.
			server.stop(0);
			awaitUpdateAnswer(activity, R.string.update_error_tips);
		}
		// Also stops the server for screens that have no update row.
		server.stop(0);

		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		// Cleared so that get(0) is the broadcast sent by the menu item.
		shadowOf(app).clearBroadcastIntents();
		activity.onOptionsItemSelected(menu.findItem(R.id.menu_update));
		assertEquals(ActionConfig.updateAction, shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	/** The first service intent with this action started since the last look. */
	Intent started(String action) {
		Intent service;
		do {
			service = shadowOf(app).getNextStartedService();
		} while (!action.equals(service.getAction()));
		return service;
	}

	static void assertShows(Activity activity, int row, boolean state, int on, int off, boolean stateText) {
		View view = activity.findViewById(row);
		ImageView icon = (ImageView) view.findViewById(R.id.SettingTwoText_icon);
		// The icon is compared by the drawable's resource id, not by its pixels.
		assertEquals(state ? on : off, shadowOf(icon.getDrawable()).getCreatedFromResId());
		if (stateText) {
			TextView text = (TextView) view.findViewById(R.id.SettingTwoText_down);
			assertEquals(activity.getString(state ? R.string.opened : R.string.closed), text.getText().toString());
		}
	}

	void awaitUpdateAnswer(Activity activity, int tip) throws InterruptedException {
		// Reset so that a null latest toast means the answer has not come yet.
		ShadowToast.reset();
		activity.findViewById(R.id.update_app).performClick();
		Intent answer = new Intent(ActionConfig.updateNoAction);
		// A receiver for updateNoAction must be registered while the check runs and gone once it
		// answers.
		assertTrue(shadowOf(app).hasReceiverForIntent(answer));
		// Polls up to 1000 times with a 10 ms sleep, about 10 s, so real time passes for the
		// request; idling runs what was posted to the main looper.
		for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(app.getString(tip), ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(app).hasReceiverForIntent(answer));
	}
}
