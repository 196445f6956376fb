/*
 * Builds a settings screen for a lock-screen service and turns each row tap into a preference
 * change, a service command or a broadcast. onCreate inflates the layout, picks the on, off and
 * more icons and styles the title bar. It then calls startLockService, which first paints every
 * row from SettingsPrefs through initSettingItems and then starts NewLockService. onClick routes
 * taps by view id: toggles read the stored flag, invert it and repaint the row's icon and
 * subtitle, while other rows open ImagePickerActivity, send broadcasts or register an update
 * receiver that onStop removes. Picked images come back through onActivityResult and are saved in
 * CustomBackgroundPrefs.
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
import com.dorletia.bai.view.SettingTwoText;
import com.dorletia.bai.view.TitleTemplate;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Util;

public class ActivitySetting_new extends Activity implements View.OnClickListener {

	static String appId = getAppId();

	public static String getAppId() {
		return "1860123";

	}

	/**
	 * Returns true only when Util.getMetaDataInt yields 1 for the "down" key, called with 1 as its
	 * last argument; any other number makes initSettingItems hide the download row.
	 */
	public static boolean isDownloadEnabled(Context context) {
		int down = Util.getMetaDataInt(context, "down", 1);
		return down == 1;
	}

	static String feedUrlSuffix = getFeedUrlSuffix();

	/**
	 * Joins three fixed pieces with a StringBuilder; the static field above receives the result
	 * once, when the class is initialised.
	 */
	static String getFeedUrlSuffix() {
		return (new StringBuilder()).append(".com").append("/an_unlock")
				.append("/feed.php?").toString();
	}

	static final String TAG = ActivitySetting_new.class.getSimpleName();

	/**
	 * Holds the last about dialog shown so that onDestroy can dismiss it.
	 */
	Dialog dialog;
	/**
	 * Non-null only between a check-update tap and the next onStop; the null tests in the register
	 * and unregister methods keep it from being registered or removed twice.
	 */
	BroadcastReceiver receiver;

	/**
	 * Switch rows are kept as fields because onClick repaints them after a toggle; the link rows
	 * are only looked up inside initSettingItems.
	 */
	SettingTwoText lockSwitch;
	SettingTwoText customBgSwitch;
	SettingTwoText customSelect;
	SettingTwoText touchChangeBg;
	SettingTwoText menuKeySwitch;
	SettingTwoText autoUnlockRing;

	/**
	 * Drawable ids assigned in onCreate before initSettingItems runs; read any earlier they would
	 * still be 0.
	 */
	protected int switchOnRes;
	protected int switchOffRes;
	protected int moreRes;

	/**
	 * Reads every flag from one SettingsPrefs instance and paints each row to match: switch rows
	 * get the on or off icon with the opened or closed subtitle, link rows get the more icon. Rows
	 * are looked up inside the scrollView1 container, so that layout must hold every id used here;
	 * a missing id gives null and the next call on the row throws.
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
		SettingTwoText stt;

		// lock screen switch start //

		stt = (SettingTwoText) parent.findViewById(ViewIds.lock_switch);
		// If isLockUsed is true the row shows switchOnRes and the opened text; onClick later
		// inverts the stored value, not this icon.
		if (usedLockScreen) {
			stt.setIconResource(switchOnRes);
			stt.setDownText(StringResources.opened);
		} else {
			stt.setIconResource(switchOffRes);
			stt.setDownText(StringResources.closed);
		}
		stt.setUpText(StringResources.lock_switch);
		stt.setOnClickListener(this);

		this.lockSwitch = stt;
		// lockScreen switch end //

		// custom background start //
		stt = (SettingTwoText) parent.findViewById(ViewIds.custom_bg);
		stt.setUpText(StringResources.setting_item_custom_bg);
		if (customBg) {
			stt.setIconResource(switchOnRes);
			stt.setDownText(StringResources.opened);
		} else {
			stt.setIconResource(switchOffRes);
			stt.setDownText(StringResources.closed);
		}

		stt.setOnClickListener(this);
		this.customBgSwitch = stt;

		stt = (SettingTwoText) parent.findViewById(ViewIds.custom_select);
		stt.setUpText(StringResources.setting_item_custom_bg_select);
		stt.setDownText(StringResources.select);
		stt.setIconResource(moreRes);
		stt.setOnClickListener(this);
		this.customSelect = stt;
		// The picker row starts hidden when custom backgrounds are off; onClick shows or hides it
		// whenever that flag flips.
		if (!customBg) {
			stt.setVisibility(View.GONE);
		}
		// custom background end //

		// change background start //
		stt = (SettingTwoText) parent.findViewById(ViewIds.touch_change_bg);
		if (clickChangeBg) {
			stt.setIconResource(switchOnRes);
			stt.setDownText(StringResources.opened);
		} else {
			stt.setIconResource(switchOffRes);
			stt.setDownText(StringResources.closed);
		}
		stt.setUpText(StringResources.setting_item_click_change_bg);
		stt.setOnClickListener(this);
		this.touchChangeBg = stt;
		// change background end //

		// menu key force lock start//
		stt = (SettingTwoText) parent.findViewById(ViewIds.menu_key);
		stt.setUpText(StringResources.setting_item_force_lock);
		if (forceLock) {
			stt.setIconResource(switchOnRes);
			stt.setDownText(StringResources.opened);
		} else {
			stt.setIconResource(switchOffRes);
			stt.setDownText(StringResources.closed);
		}
		stt.setOnClickListener(this);
		this.menuKeySwitch = stt;
		// Below API level 14 the force-lock row is hidden, while its stored flag and click
		// listener are left as they are.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			menuKeySwitch.setVisibility(View.GONE);
		}
		// menu key force lock end //

		// auto unlock when call activity//
		stt = (SettingTwoText) parent.findViewById(ViewIds.auto_unlock_ring);
		stt.setUpText(StringResources.setting_item_auto_unlock_call);
		if (autoUnlockCall) {
			stt.setIconResource(switchOnRes);
			stt.setDownText(StringResources.opened);
		} else {
			stt.setDownText(StringResources.closed);
			stt.setIconResource(switchOffRes);
		}
		stt.setOnClickListener(this);
		this.autoUnlockRing = stt;

		stt = (SettingTwoText) parent.findViewById(ViewIds.download_bg);
		stt.setUpText(StringResources.download_bg_simple);
		stt.setDownText(StringResources.download_wifi);
		stt.setIconResource(moreRes);

		stt.setOnClickListener(this);
		if (!downloadEnabled) {
			stt.setVisibility(View.GONE);
		}

		stt = (SettingTwoText) parent.findViewById(ViewIds.feed_back);
		stt.setUpText(StringResources.setting_item_feedback);
		stt.setDownVisibility(true);
		stt.setIconResource(moreRes);
		stt.setOnClickListener(this);

		stt = (SettingTwoText) parent.findViewById(ViewIds.update_app);
		stt.setUpText(StringResources.setting_item_check_update);
		stt.setDownVisibility(true);
		stt.setIconResource(moreRes);
		stt.setOnClickListener(this);

		stt = (SettingTwoText) parent.findViewById(ViewIds.about_us);
		stt.setUpText(StringResources.setting_item_about);
		stt.setDownVisibility(true);
		stt.setIconResource(moreRes);
		stt.setOnClickListener(this);
	}

	/**
	 * Paints the rows first, then sends NewLockService the start-and-lock action; onCreate calls
	 * this once per creation.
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
	 * Listens for the update-error and no-update actions; the null check means repeated
	 * check-update taps register a single receiver.
	 */
	private void registerUpdateReceiver() {
		if (receiver == null) {
			receiver = new SettingNewUpdateReceiver(this);
			IntentFilter filter = new IntentFilter(ActionConfig.updateErrorAction);
			filter.addAction(ActionConfig.updateNoAction);
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * Called from onStop, so update answers that arrive after the screen stops no longer reach
	 * this activity.
	 */
	final void unregisterUpdateReceiver() {
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	void showAboutDialog() {
		dialog = new SettingNewAboutDialog(this, this,
				StyleResources.dialog);
		dialog.show();
	}

	/**
	 * Request code 3021 must match the case in onActivityResult. If no activity can be found the
	 * tap silently does nothing, and any flag the caller already saved stays as it is.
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
		// Cancelled picks are ignored. For 3021 the "path" array decides: one or more paths turn
		// custom backgrounds on and store the paths together with the "rotate" array, for example
		// two paths with two angles, while a null or empty array saves nothing. A null data intent
		// throws inside the try and is only printed.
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
		// Each toggle reads the stored flag afresh and inverts it, so the row follows the store
		// even if the screen was rebuilt in between.
		if (id == ViewIds.lock_switch) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			// The lock flag is not written here; the new state reaches NewLockService only through
			// the intent action, lock-and-relock when on and the no-use action when off.
			on = !prefs.isLockUsed();
			
			if(on){
				lockSwitch.setIconResource(switchOnRes);
				lockSwitch.setDownText(StringResources.opened);
			}else{
				lockSwitch.setIconResource(switchOffRes);
				lockSwitch.setDownText(StringResources.closed);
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
			// The flag is saved before the picker opens, so cancelling the picker still leaves
			// custom backgrounds switched on.
			prefs.setCustomBgEnabled(on);
			if(on){
				customBgSwitch.setDownText(StringResources.opened);
				customBgSwitch.setIconResource(switchOnRes);
				customSelect.setVisibility(View.VISIBLE);
				openImagePicker();
			}else{
				customBgSwitch.setDownText(StringResources.closed);
				customBgSwitch.setIconResource(switchOffRes);
				customSelect.setVisibility(View.GONE);
			}

		} else if (id == ViewIds.custom_select) {
			// Choosing images implies the feature is on, so the flag is forced true and the switch
			// row repainted before the picker opens.
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			boolean enable = prefs.isCustomBgEnabled();
			if (!enable) {
				prefs.setCustomBgEnabled(true);
			}
			customBgSwitch.setIconResource(switchOnRes);
			customBgSwitch.setDownText(StringResources.opened);
			openImagePicker();
		} else if (id == ViewIds.touch_change_bg) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			on = !prefs.isClickChangeBg();

			prefs.setClickChangeBg(on);
			if(on){
				touchChangeBg.setDownText(StringResources.opened);
				touchChangeBg.setIconResource(switchOnRes);
			}else{
				touchChangeBg.setDownText(StringResources.closed);
				touchChangeBg.setIconResource(switchOffRes);
			}

		} else if (id == ViewIds.menu_key) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			on = !prefs.isForceLock();
			// Example: a stored false becomes true, is saved, and the row switches to switchOnRes
			// with the opened text.
			prefs.setForceLock(on);
			if(on){
				menuKeySwitch.setDownText(StringResources.opened);
				menuKeySwitch.setIconResource(switchOnRes);
			}else{
				menuKeySwitch.setDownText(StringResources.closed);
				menuKeySwitch.setIconResource(switchOffRes);
			}
		} else if (id == ViewIds.auto_unlock_ring) {
			SettingsPrefs prefs = new SettingsPrefs(getApplicationContext());
			on = !prefs.isAutoUnlockCall();
			prefs.setAutoUnlockCall(on);
			if(on){
				autoUnlockRing.setDownText(StringResources.opened);
				autoUnlockRing.setIconResource(switchOnRes);
			}else{
				autoUnlockRing.setDownText(StringResources.closed);
				autoUnlockRing.setIconResource(switchOffRes);
			}
			Intent intent = new Intent(getApplicationContext(),
					NewLockService.class);
			// After saving, the service gets the auto-unlock-changed action with the new value
			// under the "auto" extra, e.g. false after turning it off.
			intent.setAction(ActionConfig.startServiceAutoUnlockChangedAction);
			intent.putExtra("auto", on);
			startService(intent);

		} else if (id == ViewIds.download_bg) {
			// Sends the background action as a broadcast; this screen waits for no reply.
			Intent intent = new Intent(ActionConfig.backgroundAction);
			sendBroadcast(intent);
		} else if(id == ViewIds.feed_back) {
			// Shows a short fixed toast; the feedback row has no other action.
			Toast.makeText(getApplicationContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
		} else if(id == ViewIds.update_app){
			Intent intent = new Intent(ActionConfig.updateOnlyAction);
			sendBroadcast(intent);
			// The receiver goes in after the broadcast is sent and stays until onStop.
			registerUpdateReceiver();
		}
		else if (id == ViewIds.about_us) {
			showAboutDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SettingsPrefs prefs = new SettingsPrefs(this);
		prefs.clearFirst();
		
		setContentView(LayoutIds.activity_main_new);

		// Set before startLockService below, because initSettingItems paints the rows with these
		// ids.
		switchOnRes = DrawableIds.setting_switch_on_new;
		switchOffRes = DrawableIds.setting_switch_off_new;
		moreRes = DrawableIds.setting_item_state_more;

		TitleTemplate title = (TitleTemplate) findViewById(ViewIds.title);
		title.setLeftButtonTextMode(true);
		title.setRightButtonTextMode(true);

		// Both title buttons are hidden, so the about row is the only way to the about dialog on
		// this screen.
		title.getLeftButton().setVisibility(View.GONE);
		title.getRightButton().setVisibility(View.GONE);

		title.getTitleText().setText(StringResources.settings);
		title.setBackgroundResource(DrawableIds.setting_title_new);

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
		// Sends the plain update action, unlike the check-update row, and registers no receiver,
		// so no answer is handled here.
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
