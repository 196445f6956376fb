/*
 * Application object that sets up the app only in its main process: it reads the "debug" and
 * "dvalue" manifest meta-data flags into shared config, then initialises action config, the
 * download receiver, menu config, skins and the lock overlay.
 */
package com.dorletia.lockscreen;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorletia.bai.cache.AppFlags;
import com.dorletia.bai.skin.SkinManager;
import com.dorletia.util.ActionConfig;
import com.dorletia.util.Config;
import com.dorletia.util.MenuActionConfig;

public class NewApp extends Application {

	/**
	 * Returns true only when the manifest meta-data holds the integer 1 under "debug". A missing
	 * key reads as 0, and any exception, including absent meta-data, yields false.
	 */
	public static boolean isDebugMode(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData.getInt("debug", 0) == 1) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same rule as isDebugMode, applied to the "dvalue" key.
	 */
	public static boolean isDvalueEnabled(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai.metaData.getInt("dvalue", 0) == 1) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void exitApp() {
		SkinManager.release();
		Config.context = null;
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Finds this process's pid among the running processes and compares its name to the package
	 * name, ignoring case. A process whose name carries a colon suffix does not match, and a pid
	 * that is not listed gives false.
	 */
	boolean isMainProcess() {
		boolean res = false;
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo r : am.getRunningAppProcesses()) {
			if (r.pid == pid) {
				if (r.processName.equalsIgnoreCase(getPackageName())) {
					res = true;
				}
				break;
			}
		}
		return res;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (isMainProcess()) {
			Context context = getApplicationContext();
			Config.context = context;
			AppFlags.debug = isDebugMode(context);
			Config.initialized = isDvalueEnabled(context);
			Config.debug = AppFlags.debug;
			Config.logToFile = AppFlags.debug;
			ActionConfig.initialize(context);
			DownloadReceiver.register(context);
			MenuActionConfig.initialize(context);
			SkinManager.getInstance(context).initialize();
			LockOverlay.init(context);
		}
	}
}
