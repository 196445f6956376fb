/*
 * Builds a settings screen from SettingsPrefs flags and turns row taps into preference writes,
 * NewLockService intents or broadcasts. Images chosen in ImagePickerActivity are saved as custom
 * backgrounds. onCreate clears the first-run marker, loads activity_main_new_chumo and picks the
 * icon ids; initViews then binds the rows, and NewLockService receives the start-and-lock action.
 * Here the custom background, feedback and update rows stay visible, and the download row hides
 * only when the "down" meta-data check fails. A ChumoUpdateReceiver is registered on the update
 * tap and removed in onStop.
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

import com.dorletia.lockscreen.ImagePickerActivity;
import com.dorletia.lockscreen.NewLockService;
import com.dorletia.lockscreen.DrawableIds;
import com.dorletia.lockscreen.ViewIds;
import com.dorletia.lockscreen.LayoutIds;
import com.dorletia.lockscreen.MenuIds;
import com.dorletia.lockscreen.StringResources;
import com.dorletia.lockscreen.StyleResources;
import com.dorletia.bai.view.SettingTwoText;
import com.dorletia.bai.view.TitleTemplate;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.bai.cache.CustomBackgroundPrefs;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Util;

/**
 * 设置界面版本
 */
public class ActivitySetting_new_chumo extends Activity implements View.OnClickListener {
	/**
	 * Set once when the class loads, from the two static getters.
	 */
	static String appId = getAppId();
	static String feedUrl = getFeedUrl();
	
	static final String TAG = ActivitySetting_new_chumo.class.getSimpleName();
	
	/**
	 * Null while no update receiver is registered, so registration happens at most once per
	 * tap-to-stop cycle.
	 */
	BroadcastReceiver receiver;
	/**
	 * Rows stored by initViews for onClick to redraw; each is null before initViews runs.
	 */
	SettingTwoText lockSwitch;
	SettingTwoText customBg;
	SettingTwoText customSelect;
	SettingTwoText touchChangeBg;
	SettingTwoText menuKey;
	SettingTwoText autoUnlockRing;
	
	/**
	 * Icon drawable ids chosen in onCreate, here the new and state-more variants, which initViews
	 * reads.
	 */
	protected int switchOnRes;
	protected int switchOffRes;
	protected int moreRes;
	
	public static String getAppId() {
		return "1860123";
	}
	
	/**
	 * True only when Util.getMetaDataInt, called with "down" and 1, returns 1; initViews hides the
	 * download row otherwise.
	 */
	public static boolean isDownloadEnabled(Context context) {
		return Util.getMetaDataInt(context, "down", 1) == 1;
	}
	
	static String getFeedUrl() {
		return ".com/an_unlock/feed.php?";
	}
	
	/**
	 * Reads all flags once from a fresh SettingsPrefs, then configures each row under scrollView1
	 * with a label, state icon, lower text and this activity as click listener. The download,
	 * feedback, update and about rows are not kept in fields.
	 */
	private void initViews() {
		boolean download = isDownloadEnabled(getApplicationContext());
		
		SettingsPrefs prefs = new SettingsPrefs(this);
		boolean customBackground = prefs.isCustomBgEnabled();
		boolean forceLock = prefs.isForceLock();
		boolean clickChange = prefs.isClickChangeBg();
		boolean autoUnlock = prefs.isAutoUnlockCall();
		boolean used = prefs.isLockUsed();
		
		
		// Lock switch
		View v = findViewById(ViewIds.scrollView1);
		SettingTwoText item = (SettingTwoText)v.findViewById(ViewIds.lock_switch);
		// The initial state mirrors the stored flag. For example, isLockUsed false gives
		// switchOffRes and the closed text.
		if(used) {
			item.setIconResource(switchOnRes);
			item.setDownText(StringResources.opened);
		}else{
			item.setIconResource(switchOffRes);
			item.setDownText(StringResources.closed);
		}
		item.setUpText(StringResources.lock_switch);
		item.setOnClickListener(this);
		this.lockSwitch = item;
		
		// Background
		item = (SettingTwoText)v.findViewById(ViewIds.custom_bg);
		item.setUpText(StringResources.setting_item_custom_bg);
		if(customBackground) {
			item.setIconResource(switchOnRes);
			item.setDownText(StringResources.opened);
		}else{
			item.setIconResource(switchOffRes);
			item.setDownText(StringResources.closed);
		}
		item.setOnClickListener(this);
		this.customBg = item;

		// The select row is visible only while custom backgrounds are on; onClick shows or hides
		// it as the switch changes.
		item = (SettingTwoText)v.findViewById(ViewIds.custom_select);
		item.setUpText(StringResources.setting_item_custom_bg_select);
		item.setDownText(StringResources.select);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);
		this.customSelect = item;
		if(!customBackground) {
			item.setVisibility(View.GONE);
		}


		item = (SettingTwoText)v.findViewById(ViewIds.touch_change_bg);
		if(clickChange) {
			item.setIconResource(switchOnRes);
			item.setDownText(StringResources.opened);
		}else{
			item.setIconResource(switchOffRes);
			item.setDownText(StringResources.closed);
		}
		item.setUpText(StringResources.setting_item_click_change_bg);
		item.setOnClickListener(this);
		this.touchChangeBg = item;

		item = (SettingTwoText)v.findViewById(ViewIds.menu_key);
		item.setUpText(StringResources.setting_item_force_lock);
		if(forceLock) {
			item.setIconResource(switchOnRes);
			item.setDownText(StringResources.opened);
		}else{
			item.setIconResource(switchOffRes);
			item.setDownText(StringResources.closed);
		}
		item.setOnClickListener(this);
		this.menuKey = item;
		// The force-lock row is hidden below API level 14, but the field is still assigned for
		// onClick.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			menuKey.setVisibility(View.GONE);
		}

		item = (SettingTwoText)v.findViewById(ViewIds.auto_unlock_ring);
		item.setUpText(StringResources.setting_item_auto_unlock_call);
		if(autoUnlock) {
			item.setIconResource(switchOnRes);
			item.setDownText(StringResources.opened);
		}else {
			item.setDownText(StringResources.closed);
			item.setIconResource(switchOffRes);
		}
		item.setOnClickListener(this);
		autoUnlockRing = item;

		item = (SettingTwoText)v.findViewById(ViewIds.download_bg);
		item.setUpText(StringResources.download_bg_simple);
		item.setDownText(StringResources.download_wifi);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);

		// The download row is the only trailing row whose visibility depends on a condition; the
		// feedback, update and about rows stay visible.
		if(!download){
			item.setVisibility(View.GONE);
		}
		item = (SettingTwoText)v.findViewById(ViewIds.feed_back);
		item.setUpText(StringResources.setting_item_feedback);
		item.setDownVisibility(true);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);

		item = (SettingTwoText)v.findViewById(ViewIds.update_app);
		item.setUpText(StringResources.setting_item_check_update);
		item.setDownVisibility(true);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);

		item = (SettingTwoText)v.findViewById(ViewIds.about_us);
		item.setUpText(StringResources.setting_item_about);
		item.setDownVisibility(true);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);
		
	}
	
	/**
	 * The rows are set up before the service starts. Each onCreate sends the start-and-lock
	 * intent, including when the activity is recreated.
	 */
	private void initAndStartService() {
		initViews();
		Intent intent = new Intent(this, NewLockService.class);
		intent.setAction(ActionConfig.startServiceAndLockAction);
		startService(intent);
	}
	
	/**
	 * Reached for OK results with a request code other than 3021; it has no body.
	 */
	private void onOtherActivityResult() {
		
	}
	
	/**
	 * Registers a ChumoUpdateReceiver for the update-error and no-update actions once; further
	 * taps find the field non-null and skip this.
	 */
	private void registerUpdateReceiver() {
		if(receiver == null) {
			receiver = new ChumoUpdateReceiver(this);
			IntentFilter intentFilter = new IntentFilter(ActionConfig.updateErrorAction);
			intentFilter.addAction(ActionConfig.updateNoAction);
			registerReceiver(receiver, intentFilter);
		}
	}
	
	/**
	 * Unregisters and clears the field, so the next update tap can register a new receiver.
	 */
	final void unregisterUpdateReceiver() {
		if(receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	/**
	 * Last about dialog shown, kept so onDestroy can dismiss it.
	 */
	Dialog dialog;
	
	void showAboutDialog() {
		dialog = new ChumoAboutDialog(this, this, StyleResources.dialog);
		dialog.show();
	}
	
	/**
	 * Uses request code 3021, which onActivityResult checks. A missing target activity is caught
	 * and ignored.
	 */
	protected void openImagePicker() {
		try {
			Intent intent = new Intent(this, ImagePickerActivity.class);
			startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Canceled results are ignored; onOtherActivityResult runs only for OK results with another
		// request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3021) {
				try {
					// A null data intent throws here and is caught below. The flag is set and
					// backgrounds saved only when path has at least one entry; rotate is passed as
					// it arrives, possibly null.
					String[] path = data.getStringArrayExtra("path");
					float[] rotate = data.getFloatArrayExtra("rotate");
					if (path != null && path.length > 0) {
						new SettingsPrefs(this).setCustomBgEnabled(true);
						new CustomBackgroundPrefs(getApplicationContext()).saveBackgrounds(path, rotate);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				onOtherActivityResult();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		SettingsPrefs prefs;
		if(id == ViewIds.lock_switch) {
			// The lock switch saves nothing here. It redraws the row and starts NewLockService
			// with the relock action when turning on, or the no-use action when turning off.
			boolean sw = !new SettingsPrefs(getApplicationContext()).isLockUsed();
			if(sw){
				lockSwitch.setIconResource(switchOnRes);
				lockSwitch.setDownText(StringResources.opened);
			}else{
				lockSwitch.setIconResource(switchOffRes);
				lockSwitch.setDownText(StringResources.closed);
			}
			Intent intent = new Intent(getApplicationContext(), NewLockService.class);
			if(sw){
				intent.setAction(ActionConfig.startServiceAndLockAndRelockAction);
			}else{
				intent.setAction(ActionConfig.startServiceNoUseAction);
			}
			startService(intent);
		}else if(id == ViewIds.custom_bg) {
			prefs = new SettingsPrefs(getApplicationContext());
			boolean sw = !prefs.isCustomBgEnabled();
			prefs.setCustomBgEnabled(sw);
			// Switching custom backgrounds on reveals the select row and opens the picker;
			// switching off hides the select row.
			if(sw){
				customBg.setDownText(StringResources.opened);
				customBg.setIconResource(switchOnRes);
				customSelect.setVisibility(View.VISIBLE);
				openImagePicker();
			}else{
				customBg.setDownText(StringResources.closed);
				customBg.setIconResource(switchOffRes);
				customSelect.setVisibility(View.GONE);
			}
		}else if(id == ViewIds.custom_select) {
			prefs = new SettingsPrefs(getApplicationContext());
			// The flag and row are forced on before the picker opens and stay on if the picker is
			// canceled.
			if(!prefs.isCustomBgEnabled()){
				prefs.setCustomBgEnabled(true);
			}
			customBg.setIconResource(switchOnRes);
			customBg.setDownText(StringResources.opened);
			openImagePicker();
		}else if(id == ViewIds.touch_change_bg){
			prefs = new SettingsPrefs(getApplicationContext());
			boolean sw = !prefs.isClickChangeBg();
			prefs.setClickChangeBg(sw);
			if(sw){
				touchChangeBg.setDownText(StringResources.opened);
				touchChangeBg.setIconResource(switchOnRes);
			}else{
				touchChangeBg.setDownText(StringResources.closed);
				touchChangeBg.setIconResource(switchOffRes);
			}
		}else if(id == ViewIds.menu_key){
			prefs = new SettingsPrefs(getApplicationContext());
			boolean sw = !prefs.isForceLock();
			prefs.setForceLock(sw);
			if(sw){
				menuKey.setDownText(StringResources.opened);
				menuKey.setIconResource(switchOnRes);
			}else{
				menuKey.setDownText(StringResources.closed);
				menuKey.setIconResource(switchOffRes);
			}
		}else if(id == ViewIds.auto_unlock_ring) {
			prefs = new SettingsPrefs(getApplicationContext());
			boolean sw = !prefs.isAutoUnlockCall();
			prefs.setAutoUnlockCall(sw);
			if(sw){
				autoUnlockRing.setDownText(StringResources.opened);
				autoUnlockRing.setIconResource(switchOnRes);
			}else{
				autoUnlockRing.setDownText(StringResources.closed);
				autoUnlockRing.setIconResource(switchOffRes);
			}
			// The new value travels in the boolean extra "auto".
			Intent intent = new Intent(getApplicationContext(), NewLockService.class);
			intent.setAction(ActionConfig.startServiceAutoUnlockChangedAction);
			intent.putExtra("auto", sw);
			startService(intent);
		}else if(id == ViewIds.download_bg) {
			Intent backgroundIntent = new Intent(ActionConfig.backgroundAction);
			sendBroadcast(backgroundIntent);
		}else if(id == ViewIds.feed_back){
			// The feedback row only shows this short toast.
			Toast.makeText(getApplicationContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
		}else if(id == ViewIds.update_app) {
			// The receiver is registered right after the update-only broadcast is sent.
			Intent updateIntent = new Intent(ActionConfig.updateOnlyAction);
			sendBroadcast(updateIntent);
			registerUpdateReceiver();
		}else if(id == ViewIds.about_us) {
			showAboutDialog();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SettingsPrefs settingPrefs = new SettingsPrefs(this);
		// The first-run marker is cleared whenever this screen opens.
		settingPrefs.clearFirst();
		
		setContentView(LayoutIds.activity_main_new_chumo);
		
		// Must be set before initAndStartService, whose initViews copies these ids into the rows.
		switchOnRes = DrawableIds.setting_switch_on_new;
		switchOffRes = DrawableIds.setting_switch_off_new;
		moreRes = DrawableIds.setting_item_state_more;
		
		// Only the settings title text is shown; both side buttons are hidden.
		TitleTemplate title = (TitleTemplate)findViewById(ViewIds.title);
		title.setLeftButtonTextMode(true);
		title.setRightButtonTextMode(true);
		title.getLeftButton().setVisibility(View.GONE);
		title.getRightButton().setVisibility(View.GONE);
		title.getTitleText().setText(StringResources.settings);
		title.setBackgroundResource(DrawableIds.setting_title_baibian);
		
		
		initAndStartService();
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
		int itemId = item.getItemId();
		// The menu update item sends the full update action with no receiver. Any item returns
		// true.
		if(itemId == ViewIds.menu_update) {
			Intent updateIntent = new Intent(ActionConfig.updateAction);
			sendBroadcast(updateIntent);
		}
		return true;
	}
	
	@Override
	protected void onStop() {
		// Ends the receiver registration begun by an update tap.
		unregisterUpdateReceiver();
		super.onStop();
	}
}
