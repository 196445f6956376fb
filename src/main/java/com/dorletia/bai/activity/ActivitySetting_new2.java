/*
 * Builds the second style of the lock-screen settings screen with the same flow as the first one.
 * onCreate inflates the layout, chooses the icons, styles a title bar whose right button opens the
 * about dialog, then calls startLockService, which paints every row from SettingsPrefs and starts
 * NewLockService. Each row carries a fixed subtitle, so a switch shows its state only through its
 * icon. onClick routes taps by view id to preference flips, service commands, broadcasts, the
 * image picker or an update receiver that onStop removes, and picked images return through
 * onActivityResult into CustomBackgroundPrefs.
 */
package com.dorletia.bai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.dorletia.lockscreen.DrawableIds;
import com.dorletia.lockscreen.ImagePickerActivity;
import com.dorletia.lockscreen.LayoutIds;
import com.dorletia.lockscreen.MenuIds;
import com.dorletia.lockscreen.NewLockService;
import com.dorletia.lockscreen.StringResources;
import com.dorletia.lockscreen.StyleResources;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.bai.cache.CustomBackgroundPrefs;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.bai.view.SettingTwoTextNew;
import com.dorletia.bai.view.TitleTemplate;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Util;

public class ActivitySetting_new2 extends Activity implements View.OnClickListener {

	static String appId = getAppId();

	public static String getAppId() {
		return "1860123";

	}

	/**
	 * True only when Util.getMetaDataInt gives 1 for the "down" key, called with 1 as its last
	 * argument; otherwise the download row is hidden.
	 */
	public static boolean isDownloadEnabled(Context context) {
		int down = Util.getMetaDataInt(context, "down", 1);
		return down == 1;
	}

	static String feedUrlSuffix = getFeedUrlSuffix();

	/**
	 * Concatenates three fixed pieces; the static field above holds the result from class
	 * initialisation on.
	 */
	static String getFeedUrlSuffix() {
		return (new StringBuilder()).append(".com").append("/an_unlock")
				.append("/feed.php?").toString();
	}

	static final String TAG = ActivitySetting_new2.class.getSimpleName();

	/**
	 * Last about dialog shown, kept so onDestroy can dismiss it.
	 */
	Dialog dialog;
	/**
	 * Set by a check-update tap and cleared in onStop; the null tests around it keep registration
	 * and removal single.
	 */
	BroadcastReceiver receiver;

	/**
	 * Rows that onClick repaints after a toggle; only their icons change, because each subtitle is
	 * fixed.
	 */
	SettingTwoTextNew lockSwitch;
	SettingTwoTextNew customBgSwitch;
	SettingTwoTextNew customSelect;
	SettingTwoTextNew touchChangeBg;
	SettingTwoTextNew menuKeySwitch;
	SettingTwoTextNew autoUnlockRing;

	/**
	 * Filled in onCreate before initSettingItems reads them; any earlier they would hold 0.
	 */
	int switchOnRes;
	int switchOffRes;
	int moreRes;

	/**
	 * Paints each row from one read of SettingsPrefs: switch rows get a fixed subtitle plus the on
	 * or off icon, link rows get the more icon. Every id must exist inside scrollView1, since a
	 * missing one gives null and the following call throws.
	 */
	private void initSettingItems() {
		boolean downloadEnabled = isDownloadEnabled(getApplicationContext());
		SettingsPrefs prefs = new SettingsPrefs(this);
		final boolean customBg = prefs.isCustomBgEnabled();
		boolean forceLock = prefs.isForceLock();
		boolean clickChangeBg = prefs.isClickChangeBg();
		boolean autoUnlockCall = prefs.isAutoUnlockCall();
		final boolean usedLockScreen = prefs.isLockUsed();

		View parent = findViewById(ViewIds.scrollView1);
		SettingTwoTextNew stt;

		// lock screen switch start //

		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.lock_switch);
		// The subtitle is the same whether the switch is on or off, so the icon set below is the
		// only state shown.
		stt.setDownText(StringResources.lock_switch_sub_2);
		if (usedLockScreen) {
			stt.setIconResource(switchOnRes);
		} else {
			stt.setIconResource(switchOffRes);
		}
		stt.setUpText(StringResources.lock_switch);
		stt.setOnClickListener(this);

		this.lockSwitch = stt;
		// lockScreen switch end //

		// custom background start //
		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.custom_bg);
		stt.setUpText(StringResources.setting_item_custom_bg);
		stt.setDownText(StringResources.custom_bg_sub_2);
		if (customBg) {
			stt.setIconResource(switchOnRes);
		} else {
			stt.setIconResource(switchOffRes);
		}

		stt.setOnClickListener(this);
		this.customBgSwitch = stt;

		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.custom_select);
		stt.setUpText(StringResources.setting_item_custom_bg_select);
		// Shares its subtitle with the switch row above; it stays hidden while custom backgrounds
		// are off and onClick shows or hides it as the flag flips.
		stt.setDownText(StringResources.custom_bg_sub_2);
		stt.setIconResource(moreRes);
		stt.setOnClickListener(this);
		this.customSelect = stt;
		if (!customBg) {
			stt.setVisibility(View.GONE);
		}
		// custom background end //

		// change background start //
		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.touch_change_bg);
		stt.setDownText(StringResources.touch_change_bg_sub_2);
		if (clickChangeBg) {
			stt.setIconResource(switchOnRes);
		} else {
			stt.setIconResource(switchOffRes);
		}
		stt.setUpText(StringResources.setting_item_click_change_bg);
		stt.setOnClickListener(this);
		this.touchChangeBg = stt;
		// change background end //

		// menu key force lock start//
		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.menu_key);
		stt.setUpText(StringResources.setting_item_force_lock);
		stt.setDownText(StringResources.menu_key_sub_2);
		if (forceLock) {
			stt.setIconResource(switchOnRes);
		} else {
			stt.setIconResource(switchOffRes);
		}
		stt.setOnClickListener(this);
		this.menuKeySwitch = stt;
		// Below API level 14 the force-lock row is hidden; its stored flag and listener are
		// untouched.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			menuKeySwitch.setVisibility(View.GONE);
		}
		// menu key force lock end //

		// auto unlock when call activity//
		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.auto_unlock_ring);
		stt.setUpText(StringResources.setting_item_auto_unlock_call);
		stt.setDownText(StringResources.auto_unlock_ring_sub_2);
		if (autoUnlockCall) {
			stt.setIconResource(switchOnRes);
		} else {
			stt.setIconResource(switchOffRes);
		}
		stt.setOnClickListener(this);
		this.autoUnlockRing = stt;

		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.download_bg);
		stt.setUpText(StringResources.download_bg_simple);
		stt.setDownText(StringResources.download_bg_sub_2);
		stt.setIconResource(moreRes);

		stt.setOnClickListener(this);
		if (!downloadEnabled) {
			stt.setVisibility(View.GONE);
		}

		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.feed_back);
		stt.setUpText(StringResources.setting_item_feedback);
		stt.setDownText(StringResources.feedback_sub_2);
		stt.setIconResource(moreRes);
		stt.setOnClickListener(this);

		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.update_app);
		stt.setUpText(StringResources.setting_item_check_update);
		stt.setDownText(StringResources.update_sub_2);
		stt.setIconResource(moreRes);
		stt.setOnClickListener(this);

		stt = (SettingTwoTextNew) parent.findViewById(ViewIds.about_us);
		stt.setUpText(StringResources.setting_item_about);
		stt.setDownVisibility(true);
		stt.setIconResource(moreRes);
		stt.setOnClickListener(this);
		// The about row is configured but hidden; the title's right button reaches the same dialog
		// through onClick.
		stt.setVisibility(View.GONE);
	}

	/**
	 * Paints rows first, then sends NewLockService the start-and-lock action, once per onCreate.
	 */
	private void startLockService() {

		initSettingItems();
		Intent intent = new Intent(this, NewLockService.class);
		intent.setAction(ActionConfig.startServiceAndLockAction);
		startService(intent);
	}

	private void onOtherActivityResult() {
		// do nothing
	}

	/**
	 * Catches the update-error and no-update actions; repeated check-update taps register one
	 * receiver only.
	 */
	private void registerUpdateReceiver() {
		if (receiver == null) {
			receiver = new Setting2UpdateReceiver(this);
			IntentFilter filter = new IntentFilter(ActionConfig.updateErrorAction);
			filter.addAction(ActionConfig.updateNoAction);
			registerReceiver(receiver, filter);
		}
	}

	final void unregisterUpdateReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	void showAboutDialog() {
		dialog = new Setting2AboutDialog(this, this,
				StyleResources.dialog);
		dialog.show();
	}

	/**
	 * Request code 3021 has to match onActivityResult. If no activity is found the tap does
	 * nothing and the flag already saved by the caller stays.
	 */
	protected void openImagePicker() {
		try {
			Intent intent = new Intent(this, ImagePickerActivity.class);
			startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			// do nothing
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. For 3021 a non-empty "path" array switches custom backgrounds
		// on and stores the paths with their "rotate" angles, e.g. three paths and three angles; a
		// null or empty array stores nothing, and a null data intent throws inside the try and is
		// only printed.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3021:
				try {
					String[] picPaths = data.getStringArrayExtra("path");
					float[] rotates = data.getFloatArrayExtra("rotate");
					if (picPaths != null && picPaths.length > 0) {
						new SettingsPrefs(this).setCustomBgEnabled(true);
						new CustomBackgroundPrefs(getApplicationContext())
								.saveBackgrounds(picPaths, rotates);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				onOtherActivityResult();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		boolean on;
		int id = v.getId();
		if (id == ViewIds.lock_switch) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			// The lock flag is not saved here; NewLockService learns the new state from the
			// action, lock-and-relock when on, no-use when off.
			on = !prefs.isLockUsed();
			
		    if(on){
				lockSwitch.setIconResource(switchOnRes);
			}else{
				lockSwitch.setIconResource(switchOffRes);
			}

			Intent intent = new Intent(getApplicationContext(),
					NewLockService.class);

			if (on) {
				intent.setAction(ActionConfig.startServiceAndLockAndRelockAction);
			} else {
				intent.setAction(ActionConfig.startServiceNoUseAction);
			}
			startService(intent);

		} else if (id == ViewIds.custom_bg) {

			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			on = !prefs.isCustomBgEnabled();
			// Saved before the picker opens, so a cancelled pick still leaves the feature on.
			prefs.setCustomBgEnabled(on);
			if(on){
				customBgSwitch.setIconResource(switchOnRes);
				customSelect.setVisibility(View.VISIBLE);
				openImagePicker();
			}else{
				customBgSwitch.setIconResource(switchOffRes);
				customSelect.setVisibility(View.GONE);
			}

		} else if (id == ViewIds.custom_select) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			boolean enable = prefs.isCustomBgEnabled();
			// Picking images forces the feature on and repaints the switch icon before the picker
			// starts.
			if (!enable) {
				prefs.setCustomBgEnabled(true);
			}
			customBgSwitch.setIconResource(switchOnRes);
			openImagePicker();
		} else if (id == ViewIds.touch_change_bg) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			on = !prefs.isClickChangeBg();

			prefs.setClickChangeBg(on);
			if(on){
				touchChangeBg.setIconResource(switchOnRes);
			}else{
				touchChangeBg.setIconResource(switchOffRes);
			}

		} else if (id == ViewIds.menu_key) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			// Example: a stored true becomes false, is saved, and the row shows switchOffRes.
			on = !prefs.isForceLock();
			prefs.setForceLock(on);
			if(on){
				menuKeySwitch.setIconResource(switchOnRes);
			}else{
				menuKeySwitch.setIconResource(switchOffRes);
			}
		} else if (id == ViewIds.auto_unlock_ring) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			on = !prefs.isAutoUnlockCall();
			prefs.setAutoUnlockCall(on);
			if(on){
				autoUnlockRing.setIconResource(switchOnRes);
			}else{
				autoUnlockRing.setIconResource(switchOffRes);
			}
			Intent intent = new Intent(getApplicationContext(),
					NewLockService.class);
			// The service receives the auto-unlock-changed action with the new value in the "auto"
			// extra.
			intent.setAction(ActionConfig.startServiceAutoUnlockChangedAction);
			intent.putExtra("auto", on);
			startService(intent);

		} else if (id == ViewIds.download_bg) {
			Intent intent = new Intent(ActionConfig.backgroundAction);
			sendBroadcast(intent);
		} else if(id == ViewIds.feed_back) {
			// Only a short fixed toast; feedback has no other handling.
			Toast.makeText(getApplicationContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
		} else if(id == ViewIds.update_app){
			Intent intent = new Intent(ActionConfig.updateOnlyAction);
			sendBroadcast(intent);
			// Registered after sending, and kept until onStop.
			registerUpdateReceiver();
		}
		else if (id == ViewIds.about_us || id == ViewIds.title_right_button) {
			showAboutDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SettingsPrefs prefs = new SettingsPrefs(this);
		prefs.clearFirst();
		
		setContentView(LayoutIds.activity_main_new_2);

		// Assigned before startLockService, since initSettingItems reads these ids.
		switchOffRes = DrawableIds.setting_switch_new_off_2;
		switchOnRes = DrawableIds.setting_switch_new_on_2;
		moreRes = DrawableIds.setting_item_state_more_2;

		TitleTemplate title = (TitleTemplate) findViewById(ViewIds.title);
		title.setLeftButtonTextMode(true);
		title.setRightButtonTextMode(false);

		title.getLeftButton().setVisibility(View.GONE);
		// The right button shows an icon, not text, and uses this activity as listener, which
		// onClick matches by title_right_button.
		title.getRightButton().setVisibility(View.VISIBLE);

		title.getTitleText().setText(StringResources.setting_title_new_2_title);
		title.getRightImage().setImageResource(DrawableIds.setting_title_about_icon);
		title.setBackgroundResource(DrawableIds.setting_title_new_2);
		title.getRightButton().setOnClickListener(this);

		startLockService();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(MenuIds.activity_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// A dialog still shown would leak its window past this screen.
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Sends the plain update action and registers no receiver, so no answer is handled here.
		if (id == ViewIds.menu_update) {
			Intent intent = new Intent(ActionConfig.updateAction);
			sendBroadcast(intent);
		}
		return true;
	}

	@Override
	protected void onStop() {
		unregisterUpdateReceiver();
		super.onStop();
	}

}
