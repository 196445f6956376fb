/*
 * Full-screen lock activity shown over the keyguard. On ICS or later it either shows its own lock
 * view or, in force-lock mode, relies on LockOverlay; before ICS it gives its window the keyguard
 * type. A Handler serves three messages: 1 finishes, 2 finishes after a gc, and 8 relaunches the
 * activity as a new task. scheduleLockIfIdle queues message 8, and resume, restart, stop and
 * finishLock remove it. Lifecycle callbacks check closeRequested, unlocked and forceLock to decide
 * whether to show the overlay, relaunch or release receivers.
 */
package com.dorletia.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.dorletia.bai.cache.AppFlags;
import com.dorletia.bai.cache.SettingsPrefs;
import com.dorletia.bai.render.LockDrawerView;
import com.dorletia.bai.render.LockViewFactory;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.SoundPlayer;
import com.dorletia.util.Util;

public class NewLock extends Activity {
	static final String TAG = NewLock.class.getSimpleName();
	private LockDrawerView lockView;
	private Handler handler;
	private BroadcastReceiver presentReceiver;
	private BroadcastReceiver restartReceiver;
	/**
	 * Static, so once any instance has run onCreate on ICS or later it stays true for the process.
	 */
	private static boolean useNewLock = false;
	TelephonyManager telephonyManager;
	boolean started;
	BroadcastReceiver dialogReceiver;
	/**
	 * Reset to false on resume and on a normal restart; while it is true, scheduleLockIfIdle and
	 * onPause do not relock.
	 */
	boolean unlocked;
	/**
	 * Read from settings in each onCreate. On ICS or later, force-lock shows LockOverlay and
	 * leaves lockView null.
	 */
	boolean forceLock;
	boolean resumedFlag;
	/**
	 * Once set, onPause and onResume skip their lock work, and onStop only releases receivers and
	 * the view.
	 */
	boolean closeRequested;

	/**
	 * Codes other than 1, 2 and 8 are ignored.
	 */
	final void handleMessage(Message m) {
		if (m.what == 1) {
			finish();
		} else if (m.what == 2) {
			finishLock();
		} else if (m.what == 8) {
			relaunchLock();
		}
	}

	private void registerPresentReceiver() {
		// The null check means repeated calls register at most one receiver; unregistering clears
		// the field so it can be registered again.
		if (presentReceiver == null) {
			presentReceiver = new LockResumeReceiver(this);
			IntentFilter filter = new IntentFilter(ActionConfig.unlockAction);
			registerReceiver(presentReceiver, filter);
		}
	}

	final void registerRestartReceiver() {
		if (restartReceiver == null) {
			restartReceiver = new LockPauseReceiver(this);
			// Listens for the same unlock action as the present receiver, and both may be
			// registered at once.
			IntentFilter filter = new IntentFilter(ActionConfig.unlockAction);
			registerReceiver(restartReceiver, filter);
		}

	}

	final void unregisterRestartReceiver() {
		if (restartReceiver != null) {
			unregisterReceiver(restartReceiver);
			restartReceiver = null;
		}

	}

	final void unregisterPresentReceiver() {
		if (presentReceiver != null) {
			unregisterReceiver(presentReceiver);
			presentReceiver = null;
		}

	}

	final void finishLock() {
		System.gc();
		System.gc();
		handler.removeMessages(8);
		finish();
	}

	private void registerDialogReceiver() {
		// Registered only on ICS or later, where useNewLock is set.
		if (dialogReceiver == null && useNewLock) {
			dialogReceiver = new SystemDialogReceiver(this);
			IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
			registerReceiver(dialogReceiver, filter);
		}
	}

	private void unregisterDialogReceiver() {
		if (dialogReceiver != null) {
			unregisterReceiver(dialogReceiver);
			dialogReceiver = null;
		}

	}

	/**
	 * Relaunches the lock 1.5 s later, unless it was unlocked or a call is active. Earlier pending
	 * relaunches are dropped first, so only one is ever queued.
	 */
	final void scheduleLockIfIdle() {
		if (!unlocked && telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
			handler.removeMessages(8);
			handler.sendEmptyMessageDelayed(8, 1500);
		}
	}

	/**
	 * Registers the restart receiver, then starts a new NewLock from the application context.
	 * FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-activity context.
	 */
	private void relaunchLock() {
		try {
			registerRestartReceiver();
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(getApplicationContext(), NewLock.class);
			getApplicationContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onLock() {
	}

	public void onUnlock() {

	}

	public void refreshLock() {
		onLock();
		onUnlock();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
			SoundPlayer.increaseVolume(getApplicationContext());
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
			SoundPlayer.decreaseVolume(getApplicationContext());
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && lockView != null) {
			lockView.onKeyDown(event.getKeyCode(), event);
		}
		if (AppFlags.debug) {
			Util.logMessage(Log.ASSERT, TAG, "dispatchKeyEvent=" + event, true);
			if (event.getAction() == KeyEvent.ACTION_DOWN && lockView != null) {
				lockView.onKeyDown(event.getKeyCode(), event);
			}
		}
		return true;
	}

	@Override
	public void onAttachedToWindow() {
		// Before ICS, the window is given the keyguard type before it is attached.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		super.onAttachedToWindow();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (AppFlags.debug) {
			Util.logMessage(Log.ASSERT, TAG, "oncreate", true);
		}
		handler = new LockHandler(this);
		started = false;
		// These flags let the window show above the keyguard and dismiss a keyguard that is not
		// secure.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		forceLock = new SettingsPrefs(getApplicationContext()).isForceLock();
		Log.d(TAG, "oncreate=" + forceLock);
		// On ICS or later, LockOverlay is built with its dismissible flag equal to forceLock.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			useNewLock = true;
			if (forceLock) {
				LockOverlay.setDismissible(true);
				LockOverlay.createView(true);
			} else {
				LockOverlay.setDismissible(false);
				LockOverlay.createView(false);
			}
		}

		// lockView stays null only in force-lock mode on ICS or later, hence the null checks in
		// the other callbacks.
		if (!useNewLock || !forceLock) {
			lockView = LockViewFactory.createLockView(this);
			setContentView(lockView);
		} else {
			LockOverlay.addView();
		}
		registerPresentReceiver();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		registerDialogReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		Util.logMessage(Log.ASSERT, TAG, "onKeyDown=" + event, true);
		refreshLock();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// back key is consumed
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Util.logMessage(Log.ASSERT, TAG, "onKeyDown=home", true);
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		if (AppFlags.debug) {
			Log.d(TAG, "onPause");
		}
		super.onPause();

		// With the screen on and a call that is not idle, the lock moves to the background through
		// LockUtils unless force-lock is on. With no call and not unlocked, the overlay is added
		// on ICS or later outside force-lock. With the screen off, neither happens.
		if (!closeRequested) {
			try {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				boolean isSleep = !pm.isScreenOn();
				if (!isSleep) {
					int callState = telephonyManager.getCallState();
					if (!unlocked && callState != TelephonyManager.CALL_STATE_IDLE) {
						if (!forceLock) {
							LockUtils.startBackground(this);
						}
					} else if (useNewLock && !forceLock && !unlocked) {
						LockOverlay.addView();
					}
				}
				if (lockView != null) {
					lockView.stopHint();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart");
		// The restart receiver registered by relaunchLock is released once the activity comes
		// back.
		unregisterRestartReceiver();
		// A close request finishes the activity and marks it unlocked, so no relaunch is scheduled
		// later.
		if (closeRequested) {
			handler.removeMessages(8);
			finish();
			unlocked = true;
		} else {
			if (lockView != null) {
				lockView.onHide();
			}
			unlocked = false;
			registerPresentReceiver();
		}
	}

	@Override
	protected void onResume() {
		if (AppFlags.debug) {
			Log.d(TAG, "onResume");
		}
		super.onResume();
		// Any pending relaunch is cancelled on resume. Unless closing, the lock is marked not
		// unlocked, the overlay is removed on ICS or later outside force-lock, and LockUtils
		// brings the lock to the foreground.
		handler.removeMessages(8);
		resumedFlag = false;
		if (!closeRequested) {
			unlocked = false;
			try {
				if (!forceLock && useNewLock) {
					LockOverlay.removeView();
				}
				if (lockView != null) {
					lockView.startHint();
				}
				LockUtils.startForeground(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onStart() {
		if (AppFlags.debug) {
			Log.d(TAG, "onStart");
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (AppFlags.debug) {
			Log.d(TAG, "onStop");
		}
		// Unless closing, the lock view is reset, LaunchLockTask is posted on ICS or later outside
		// force-lock, and the present receiver is dropped.
		if (!closeRequested) {
			try {
				if (lockView != null) {
					lockView.onShow();
					lockView.stopHint();
				}
				if (!useNewLock) {
					runOnUiThread(new NoOpTask(this));
				}
				if (useNewLock && !forceLock) {
					runOnUiThread(new LaunchLockTask(this));
				}
				unregisterPresentReceiver();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// In force-lock mode there is no lockView, but the receivers are still released.
			if (isFinishing()) {
				if (lockView != null) {
					lockView.releaseData();
				}
				unregisterDialogReceiver();
				handler.removeMessages(8);
				unregisterRestartReceiver();
				unregisterPresentReceiver();
			}
		} else {
			if (isFinishing() && lockView != null) {
				lockView.onShow();
				lockView.releaseData();
			}
			handler.removeMessages(8);
			unregisterDialogReceiver();
			unregisterRestartReceiver();
			unregisterPresentReceiver();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (AppFlags.debug) {
			Util.logMessage(Log.ASSERT, TAG, "onWindowFocusChanged=" + hasFocus, true);
		}
		// Losing window focus outside force-lock collapses the status bar through LockUtils.
		if (!hasFocus && !forceLock) {
			LockUtils.collapseStatusBar(getApplicationContext());
		}
	}
}
