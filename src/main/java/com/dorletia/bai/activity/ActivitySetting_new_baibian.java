/*
 * Settings screen that reads each switch from SettingsPrefs, draws its row as on or off, and
 * changes that setting when the row is tapped. onCreate clears the first-run marker, loads the
 * layout and picks the icon ids, then calls initAndStartService, which builds the rows and starts
 * NewLockService with the start-and-lock action. Taps go through onClick, which writes a
 * preference and redraws the row, sends an intent to NewLockService, sends a broadcast, or opens
 * the image picker whose result onActivityResult saves. An update receiver is registered on the
 * update tap and removed in onStop.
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
public class ActivitySetting_new_baibian extends Activity implements View.OnClickListener {
	/**
	 * Filled once when the class loads, from getAppId and getFeedUrl.
	 */
	static String appId = getAppId();
	static String feedUrl = getFeedUrl();
	
	static final String TAG = ActivitySetting_new_baibian.class.getSimpleName();
	
	/**
	 * Null whenever no update receiver is registered; both the register and unregister methods
	 * test it, so at most one receiver is registered at a time.
	 */
	BroadcastReceiver receiver;
	/**
	 * Rows kept after initViews so onClick can redraw them; each is null until initViews has run.
	 */
	SettingTwoText lockSwitch;
	SettingTwoText customBg;
	SettingTwoText customSelect;
	SettingTwoText touchChangeBg;
	SettingTwoText menuKey;
	SettingTwoText autoUnlockRing;
	
	/**
	 * Drawable ids for the on, off and more icons. onCreate sets them to the baibian variants
	 * before initViews copies them into the rows.
	 */
	protected int switchOnRes;
	protected int switchOffRes;
	protected int moreRes;
	
	public static String getAppId() {
		return "1860123";
	}
	
	/**
	 * True only when Util.getMetaDataInt, called with the key "down" and 1, returns 1; any other
	 * value turns the download row off.
	 */
	public static boolean isDownloadEnabled(Context context) {
		return Util.getMetaDataInt(context, "down", 1) == 1;
	}
	
	static String getFeedUrl() {
		return ".com/an_unlock/feed.php?";
	}
	
	/**
	 * Reads every flag once from a fresh SettingsPrefs and binds each row under scrollView1:
	 * label, on or off icon and text, and this activity as click listener. Only the rows that
	 * onClick must redraw are kept in fields; the download, feedback, update and about rows are
	 * looked up but not stored.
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
		// Each switch row mirrors its stored flag. For example, isLockUsed true gives switchOnRes
		// and the opened text, and false gives switchOffRes and closed.
		SettingTwoText item = (SettingTwoText)v.findViewById(ViewIds.lock_switch);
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
		// The custom background row is hidden after setup whatever customBackground holds.
		customBg.setVisibility(View.GONE);

		item = (SettingTwoText)v.findViewById(ViewIds.custom_select);
		item.setUpText(StringResources.setting_item_custom_bg_select);
		item.setDownText(StringResources.select);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);
		this.customSelect = item;
		// Hidden when custom backgrounds are off; the next line then hides the row in every case.
		if(!customBackground) {
			item.setVisibility(View.GONE);
		}
		item.setVisibility(View.GONE);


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
		// Below API level 14 the force-lock row is hidden. The field is still assigned, so onClick
		// can use it.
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

		// The download, feedback and check-update rows get text, icons and listeners but all end
		// up GONE here. Among these trailing rows only about_us stays visible.
		item = (SettingTwoText)v.findViewById(ViewIds.download_bg);
		item.setUpText(StringResources.download_bg_simple);
		item.setDownText(StringResources.download_wifi);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);

		if(!download){
			item.setVisibility(View.GONE);
		}
		item.setVisibility(View.GONE);
		item = (SettingTwoText)v.findViewById(ViewIds.feed_back);
		item.setUpText(StringResources.setting_item_feedback);
		item.setDownVisibility(true);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);
		item.setVisibility(View.GONE);

		item = (SettingTwoText)v.findViewById(ViewIds.update_app);
		item.setUpText(StringResources.setting_item_check_update);
		item.setDownVisibility(true);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);
		item.setVisibility(View.GONE);

		item = (SettingTwoText)v.findViewById(ViewIds.about_us);
		item.setUpText(StringResources.setting_item_about);
		item.setDownVisibility(true);
		item.setIconResource(moreRes);
		item.setOnClickListener(this);
		
	}
	
	/**
	 * The rows are built before the service starts. onCreate sends the start-and-lock intent every
	 * time it runs, so a recreated activity sends it again.
	 */
	private void initAndStartService() {
		initViews();
		Intent intent = new Intent(this, NewLockService.class);
		intent.setAction(ActionConfig.startServiceAndLockAction);
		startService(intent);
	}
	
	/**
	 * Receives OK results whose request code is not 3021; it does nothing here.
	 */
	private void onOtherActivityResult() {
		
	}
	
	/**
	 * Registers a BaibianUpdateReceiver for the update-error and no-update actions. Because of the
	 * null check, repeated update taps register it only once until onStop clears it.
	 */
	private void registerUpdateReceiver() {
		if(receiver == null) {
			receiver = new BaibianUpdateReceiver(this);
			IntentFilter intentFilter = new IntentFilter(ActionConfig.updateErrorAction);
			intentFilter.addAction(ActionConfig.updateNoAction);
			registerReceiver(receiver, intentFilter);
		}
	}
	
	/**
	 * Pairs with registerUpdateReceiver; clearing the field lets the next update tap register again.
	 */
	final void unregisterUpdateReceiver() {
		if(receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	/**
	 * The most recent about dialog, which onDestroy dismisses; each showAboutDialog call replaces
	 * it with a new dialog.
	 */
	Dialog dialog;
	
	void showAboutDialog() {
		dialog = new BaibianAboutDialog(this, this, StyleResources.dialog);
		dialog.show();
	}
	
	/**
	 * Request code 3021 is the one onActivityResult matches. If no activity handles the intent,
	 * the exception is caught and nothing happens.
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
		// Canceled results do nothing at all; onOtherActivityResult is reached only for an OK result
		// with a different request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == 3021) {
				try {
					// A null data intent throws here and lands in the catch below. Backgrounds are
					// saved only when at least one path came back; rotate may be null and is
					// passed on unchanged.
					String[] path = data.getStringArrayExtra("path");
					float[] rotate = data.getFloatArrayExtra("rotate");
					if (path != null && path.length > 0) {
						// The custom flag is set before saving, so it stays enabled even if
						// saveBackgrounds throws.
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
			// This branch writes no preference. It only redraws the row and starts NewLockService,
			// with the relock action when turning on and the no-use action when turning off.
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
			// Turning custom backgrounds on shows the select row and opens the picker at once;
			// turning them off only hides the select row.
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
			// The flag and customBg are forced to on before the picker opens, so they stay on even
			// if the picker is canceled.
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
			// The service receives the new value in the boolean extra "auto" along with the
			// changed action.
			Intent intent = new Intent(getApplicationContext(), NewLockService.class);
			intent.setAction(ActionConfig.startServiceAutoUnlockChangedAction);
			intent.putExtra("auto", sw);
			startService(intent);
		}else if(id == ViewIds.download_bg) {
			// The broadcast is sent with no receiver registered for a reply.
			Intent backgroundIntent = new Intent(ActionConfig.backgroundAction);
			sendBroadcast(backgroundIntent);
		}else if(id == ViewIds.feed_back){
			Toast.makeText(getApplicationContext(), "功能开发中...", Toast.LENGTH_SHORT).show();
		}else if(id == ViewIds.update_app) {
			// The update-only broadcast goes out before the receiver for its error and no-update
			// replies is registered.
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
		// clearFirst resets the first-run marker whenever this screen opens.
		settingPrefs.clearFirst();
		
		setContentView(LayoutIds.activity_main_new_baibian);
		
		// These must be set before initAndStartService, because its initViews copies them into the
		// rows.
		switchOnRes = DrawableIds.setting_switch_on_baibian;
		switchOffRes = DrawableIds.setting_switch_off_baibian;
		moreRes = DrawableIds.setting_more_baibian;
		
		// The title bar shows only the settings text; both side buttons are hidden.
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
		// The menu's update item sends the full update action and, unlike the update row,
		// registers no receiver. Every item returns true.
		if(itemId == ViewIds.menu_update) {
			Intent updateIntent = new Intent(ActionConfig.updateAction);
			sendBroadcast(updateIntent);
		}
		return true;
	}
	
	@Override
	protected void onStop() {
		// Pairs with the registration in the update tap, so a receiver lives at most from that tap
		// until the screen stops.
		unregisterUpdateReceiver();
		super.onStop();
	}
}
