package com.dorletia.lockscreen;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.SoundPlayer;

/**
 * Keeps the lock screen armed: while the lock is in use, the screen going off shows NewLock.
 * Every screen talks to it through explicit service intents.
 */
public class NewLockService extends Service {
	static final String ACTION_DATA = "data";
	/**
	 * The service is built on the main thread, so this handler is bound to the main looper and the
	 * receivers post their work through it.
	 */
	final Handler handler = new Handler();
	TelephonyManager telephonyManager;
	boolean callPending;
	boolean autoUnlockCall;
	boolean locked;
	SoundPlayer soundPlayer;
	BroadcastReceiver callReceiver;
	BroadcastReceiver lockReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		autoUnlockCall = new SettingsPrefs(this).isAutoUnlockCall();
		soundPlayer = new SoundPlayer(this, 1, .4f);
		soundPlayer.loadSound(RawIds.sound, 1);
		callReceiver = new CallStateReceiver(this);
		registerReceiver(callReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
		lockReceiver = new LockTriggerReceiver(this);
		IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
		// PHONE_STATE reaches both receivers; LockTriggerReceiver uses it only to close a shown
		// lock when a call rings.
		filter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(lockReceiver, filter);
	}

	@Override
	public void onDestroy() {
		// This matches the registrations in onCreate; the receivers hold a reference to the
		// service.
		unregisterReceiver(callReceiver);
		unregisterReceiver(lockReceiver);
		soundPlayer.release();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * The lock-in-use flag lives in SettingsPrefs and is read at screen-off, so
	 * startServiceAndLockAction only needs the service running. A sticky restart brings a null
	 * intent.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent == null ? null : intent.getAction();
		if (ActionConfig.startServiceAndLockAndRelockAction.equals(action)) {
			new SettingsPrefs(this).setLockUsed(true);
		} else if (ActionConfig.startServiceNoUseAction.equals(action)) {
			new SettingsPrefs(this).setLockUsed(false);
		} else if (ActionConfig.startServiceAutoUnlockChangedAction.equals(action)) {
			// Without the extra, the current value stays.
			autoUnlockCall = intent.getBooleanExtra("auto", autoUnlockCall);
		} else if (ActionConfig.playUnlockAction.equals(action)) {
			stopLock();
			// stopLock only clears the flag, so the sound plays whether or not a lock was shown.
			soundPlayer.playSound(1, 0);
		} else if ("forground".equals(action)) {
			// Notification id 1 is used here; stopForeground(true) below also removes this
			// notification.
			startForeground(1, new Notification());
		} else if ("background".equals(action)) {
			stopForeground(true);
		} else if (ACTION_DATA.equals(action)) {
			// Sent after the unlock broadcast; the lock views set NEW_TASK on the intent.
			try {
				startActivity((Intent) intent.getParcelableExtra("data"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// START_STICKY has the system recreate the service after it is killed, which is where the
		// null intent handled above comes from.
		return START_STICKY;
	}

	/**
	 * Shows NewLock unless the lock is unused or a call is ringing or active.
	 */
	void startLockScreen() {
		// A pending call or any call state other than idle keeps the lock hidden.
		if (callPending || telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE
				|| !new SettingsPrefs(this).isLockUsed()) {
			return;
		}
		// The flag is set before the activity starts, so a call that rings right after can still
		// close it.
		locked = true;
		Intent intent = new Intent(this, NewLock.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Marks the lock as no longer shown; the unlock broadcast does the closing.
	 */
	void stopLock() {
		locked = false;
	}
}
