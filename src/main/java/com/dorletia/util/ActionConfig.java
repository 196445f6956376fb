/*
 * Sets up the broadcast action names and external-storage folder names that other code reads from
 * these static fields, and rewrites them when initialize(Context) runs. Before initialize runs,
 * each action holds only its suffix, such as ".new_action_.exit". Afterwards it is the app's
 * package name followed by that suffix, so apps with different package names get different action
 * strings. Folder paths instead get the last segment of the package name appended. Code that reads
 * these fields before initialize sees the unprefixed values.
 */
package com.dorletia.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class ActionConfig {
	
	public static String skinChangedAction = ".new_action_.skinchanged";
	public static String updateAction = ".new_action_.update";
	public static String updateOnlyAction = ".new_action_.update_only";
	public static String backgroundAction = ".new_action_.get.background";
	public static String backgroundNoToastAction = ".new_action_.get.background.notoast";
	public static String updateNoAction = ".new_action_.update_no";
	public static String updateErrorAction = ".new_action_.update_error";
	public static String exitAction = ".new_action_.exit";

	public static String hideFloatAction = ".new_action_.hide_float";
	public static String showFloatAction = ".new_action_.show_float";
	public static String switchStatusTrueAction = ".new_action_.switch_status_true";
	/**
	 * Holds the same string as switchStatusTrueAction, both before and after initialize.
	 */
	public static String switchStatusTrueAltAction = ".new_action_.switch_status_true";

	public static String downloadApkAction = ".new_action_.download.apk";
	public static String downloadApkOnlyAction = ".new_action_.download.apk.only";
	public static String downloadApkStartAction =  ".new_action_.download.apk.start";
	public static String downloadApkStopAction =  ".new_action_.download.apk.stop";
	public static String downloadApkCompleteAction =  ".new_action_.download.apk.complete";
	public static String downloadControlChangedAction =  ".new_action_.download.control.changed";

	public static String playUnlockAction = ".new_action_.play.unlock";
	
	public static String backgroundCompleteAction = ".new_action_.background.complete";
	/**
	 * Relative folder path; initialize appends the short package name directly, giving
	 * "adroid/f_bg/demo" for package "a.b.demo".
	 */
	public static String backgroundDir =  "adroid/f_bg/";
	public static String unlockAction = ".new_action_.unlock";
	
	public static String startServiceOnlyAction = ".new_action_.start_service_only";
	public static String startServiceAndLockAction = ".new_action_.start_service_and_lock";
	public static String startServiceDisableSystemAction = ".new_action_.start_service_disable_system";
	public static String startServiceAndLockAndRelockAction = ".new_action_.start_service_and_lock_and_relock";
	public static String startServiceNoUseAction = ".new_action_.start_service_no_use";
	public static String startServiceAutoUnlockChangedAction = ".new_action_.start_service_auto_unlock_changed";
	public static String locationChangedAction =  ".new_action_.location.changed";
	public static String serviceOkAction =  ".new_action_.service.ok";
	public static String downloadNotificationAction =  ".new_action_.download.notification";
	public static String cacheDir = "adroid/f_cache/";
	public static String downloadDir = "adroid/f_download/";
	public static String hiddenDir = "adroid/.f_s/";
	public static String rootDir = "adroid";
	public static String iconDir = "com2/icon";
	public static String com2ItemChangedAction = ".new_action_.com2.item.changed";


	/**
	 * pname is the full package name and sname is the text after its last dot, so "a.b.demo" gives
	 * "demo". With no dot, lastIndexOf returns -1 and sname is the whole name.
	 */
	public static void initialize(Context para_ctx) {
		String pname = para_ctx.getPackageName();
		int index = pname.lastIndexOf('.');
		String sname = pname.substring(index + 1);
		
		if(Config.debug){
			Util.logMessage(Log.ASSERT, "ZAction", "pname="+pname+" "+sname, true);	
		}
		
		// Most actions are rebuilt from a literal suffix, so calling initialize again leaves them
		// unchanged.
		skinChangedAction = pname + ".new_action_.skinchanged";
		updateAction = pname + ".new_action_.update";
		updateOnlyAction = pname + ".new_action_.update_only";
		backgroundAction = pname + ".new_action_.get.background";
		backgroundNoToastAction = pname + ".new_action_.get.background.notoast";
		updateNoAction = pname + ".new_action_.update_no";
		updateErrorAction = pname + ".new_action_.update_error";
		exitAction = pname + ".new_action_.exit";

		hideFloatAction = pname + ".new_action_.hide_float";
		showFloatAction = pname + ".new_action_.show_float";
		switchStatusTrueAction = pname + ".new_action_.switch_status_true";
		switchStatusTrueAltAction = pname + ".new_action_.switch_status_true";

		downloadApkAction = pname + ".new_action_.download.apk";
		downloadApkOnlyAction = pname + ".new_action_.download.apk.only";
		// These four actions, com2ItemChangedAction and the location, service-ok and
		// download-notification actions are built from the field's current value. Each further
		// call to initialize puts the package name in front once more.
		downloadApkStartAction = pname + downloadApkStartAction;
		downloadApkStopAction = pname + downloadApkStopAction;
		downloadApkCompleteAction = pname + downloadApkCompleteAction;
		downloadControlChangedAction = pname + downloadControlChangedAction;
		playUnlockAction = pname + ".new_action_.play.unlock";
				

		backgroundCompleteAction = pname + ".new_action_.background.complete";
		// Folder fields also append to their current value, so each call adds sname again; rootDir
		// and iconDir are never changed here.
		backgroundDir = backgroundDir + sname;
		unlockAction = pname + ".new_action_.unlock";
		
		com2ItemChangedAction = pname + com2ItemChangedAction;
		
		startServiceOnlyAction = pname + ".new_action_.start_service_only";
		startServiceAndLockAction = pname + ".new_action_.start_service_and_lock";
		startServiceDisableSystemAction = pname + ".new_action_.start_service_disable_system";
		startServiceAndLockAndRelockAction = pname + ".new_action_.start_service_and_lock_and_relock";
		startServiceNoUseAction = pname + ".new_action_.start_service_no_use";
		startServiceAutoUnlockChangedAction = pname + ".new_action_.start_service_auto_unlock_changed";
		
		locationChangedAction = pname + locationChangedAction;
		serviceOkAction = pname + serviceOkAction;
		downloadNotificationAction = pname + downloadNotificationAction;
		
		cacheDir = cacheDir + sname;
		downloadDir = downloadDir + sname;
		hiddenDir =  hiddenDir + sname;
		
		// mkdirs creates a directory named .nomedia, and the adroid folder above it if absent,
		// under the external storage root. Android's media scanner skips folders holding a
		// .nomedia entry. The result of mkdirs is ignored, so a failure here goes unreported.
		File nomedia = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/adroid/.nomedia");
		if(!nomedia.exists()){
			nomedia.mkdirs();
		}
	}
}
