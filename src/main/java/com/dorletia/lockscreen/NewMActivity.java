package com.dorletia.lockscreen;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorletia.bai.cache.CustomBackgroundPrefs;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.util.ActionConfig;

/**
 * Settings screen of the default lock: each check row flips one SettingsPrefs flag through its
 * listener. Opening the screen also starts NewLockService.
 */
public class NewMActivity extends Activity implements View.OnClickListener {

	ProgressDialog progress;
	BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_main);

		findViewById(ViewIds.title_left_button).setOnClickListener(new BackClickListener(this));
		findViewById(ViewIds.title_right_button).setOnClickListener(new ButtonClickListener(this));
		findViewById(ViewIds.title_right_button_2).setOnClickListener(new StartServiceClickListener(this));
		findViewById(ViewIds.settings_item_start_auto).setOnClickListener(new AutoStartClickListener(this));
		findViewById(ViewIds.settings_item_hide_bar).setOnClickListener(new HideBarClickListener(this));
		findViewById(ViewIds.settings_item_force_lock).setOnClickListener(new ForceLockClickListener(this));
		findViewById(ViewIds.settings_item_auto_unlock_call).setOnClickListener(new AutoUnlockCallClickListener(this));
		findViewById(ViewIds.settings_item_custom_bg).setOnClickListener(new CustomBgClickListener(this));
		// These rows are handled by onClick below; the others have their own listeners.
		findViewById(ViewIds.settings_item_custom_bg_select).setOnClickListener(this);
		findViewById(ViewIds.settings_item_click_change_bg).setOnClickListener(new ToggleClickListener(this));
		findViewById(ViewIds.settings_item_select_skin_item_container).setOnClickListener(this);
		findViewById(ViewIds.settings_item_download_bg).setOnClickListener(new BroadcastClickListener(this));
		findViewById(ViewIds.settings_item_feedback).setOnClickListener(new DevelopToastListener(this));
		findViewById(ViewIds.settings_item_check_update).setOnClickListener(this);
		findViewById(ViewIds.settings_item_about).setOnClickListener(this);
		findViewById(ViewIds.settings_item_exit).setOnClickListener(new ExitClickListener(this));

		Intent intent = new Intent(this, NewLockService.class);
		intent.setAction(ActionConfig.startServiceAndLockAction);
		// This is sent on every creation; startService on a running service only delivers the
		// action again.
		startService(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on return from the image picker, whose pick may have turned the custom
		// background on.
		runOnUiThread(new ActivityTask(this));
	}

	/**
	 * Repaints every check image from the stored flags.
	 */
	void refreshView() {
		SettingsPrefs prefs = new SettingsPrefs(this);
		setCheckImage(ViewIds.setting_item_start_auto_image, prefs.isAutoStart());
		setCheckImage(ViewIds.setting_item_hide_bar_image, prefs.isHideLockBar());
		setCheckImage(ViewIds.setting_item_force_lock_image, prefs.isForceLock());
		setCheckImage(ViewIds.setting_item_auto_unlock_call_image, prefs.isAutoUnlockCall());
		// false here means a refresh never opens the image picker; only a user tap does.
		showCustomBg(prefs.isCustomBgEnabled(), false);
		showClickChangeBg(prefs.isClickChangeBg());
	}

	private void setCheckImage(int id, boolean checked) {
		((ImageView) findViewById(id)).setImageResource(checked ? DrawableIds.setting_item_state_check_true
				: DrawableIds.setting_item_state_check_false);
	}

	/**
	 * Shows the custom-background flag and, only while it is on, the select row. A user who has
	 * just turned it on gets the image picker at once, as on the sibling settings screens.
	 */
	void showCustomBg(boolean enabled, boolean byUser) {
		setCheckImage(ViewIds.setting_item_custom_bg_image, enabled);
		// GONE rather than INVISIBLE, so the list closes up while the flag is off.
		findViewById(ViewIds.settings_item_custom_bg_select).setVisibility(enabled ? View.VISIBLE : View.GONE);
		if (enabled && byUser) {
			openImagePicker();
		}
	}

	void showClickChangeBg(boolean enabled) {
		setCheckImage(ViewIds.setting_item_click_change_bg_image, enabled);
	}

	/**
	 * Flips the lock from its stored state. Only the service is told; it records the new state
	 * from the action it receives.
	 */
	void toggleLock() {
		Intent intent = new Intent(getApplicationContext(), NewLockService.class);
		// The stored flag decides the direction, not a field of this activity.
		if (new SettingsPrefs(this).isLockUsed()) {
			intent.setAction(ActionConfig.startServiceNoUseAction);
		} else {
			intent.setAction(ActionConfig.startServiceAndLockAndRelockAction);
		}
		startService(intent);
	}

	void goBack() {
		finish();
	}

	/**
	 * Closes the screen first, so the system does not bring it back, then lets NewApp release
	 * the skins and kill the process.
	 */
	void exitApp() {
		finish();
		((NewApp) getApplication()).exitApp();
	}

	/**
	 * Ends the update progress and stops listening for the reply. UpdateReceiver calls it on
	 * any reply, onStop when the screen goes away.
	 */
	void dismissProgress() {
		if (progress != null) {
			progress.dismiss();
			// Nulling both fields lets dismissProgress run from UpdateReceiver and again from
			// onStop without dismissing or unregistering twice.
			progress = null;
		}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * 3021 is the request code onActivityResult matches.
	 */
	void openImagePicker() {
		try {
			// If the picker cannot be started, the tap simply does nothing.
			startActivityForResult(new Intent(this, ImagePickerActivity.class), 3021);
		} catch (ActivityNotFoundException e) {
			// do nothing
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks change nothing, so a flag turned on before the picker stays
		// on.
		if (resultCode == Activity.RESULT_OK && requestCode == 3021) {
			try {
				// path holds the picked files and rotate their turns; a missing rotate array is
				// passed on as null.
				String[] picPaths = data.getStringArrayExtra("path");
				float[] rotates = data.getFloatArrayExtra("rotate");
				// An empty pick leaves the flag and the stored backgrounds untouched.
				if (picPaths != null && picPaths.length > 0) {
					new SettingsPrefs(this).setCustomBgEnabled(true);
					// The flag is set first, so if saving throws, it stays on with the old
					// backgrounds.
					new CustomBackgroundPrefs(getApplicationContext()).saveBackgrounds(picPaths, rotates);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.settings_item_custom_bg_select) {
			openImagePicker();
		} else if (id == ViewIds.settings_item_select_skin_item_container) {
			startActivity(new Intent(this, NewSkinMActivity.class));
		} else if (id == ViewIds.settings_item_check_update) {
			// Registered before the request goes out, so an early reply is not missed. Repeated
			// taps keep the one receiver.
			if (receiver == null) {
				receiver = new UpdateReceiver(this);
				IntentFilter filter = new IntentFilter(ActionConfig.updateErrorAction);
				filter.addAction(ActionConfig.updateNoAction);
				registerReceiver(receiver, filter);
			}
			// The dialog is cancelable. Dismissing it with back leaves the receiver registered
			// until a reply arrives or onStop runs.
			progress = ProgressDialog.show(this, null, getString(StringResources.setting_item_check_update), true, true);
			// DownloadReceiver answers with updateErrorAction or updateNoAction when there is
			// nothing to download.
			sendBroadcast(new Intent(ActionConfig.updateOnlyAction));
		} else if (id == ViewIds.settings_item_about) {
			new AboutDialog(this, this, StyleResources.dialog).show();
		}
	}

	@Override
	protected void onStop() {
		// Leaving the screen drops both the dialog and the receiver, so no reply reaches a stopped
		// activity.
		dismissProgress();
		super.onStop();
	}
}
