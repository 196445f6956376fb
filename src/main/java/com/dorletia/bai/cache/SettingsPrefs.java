/*
 * Wraps the app's default SharedPreferences to read and write lock screen settings, one key per
 * setting. Each setter opens an editor, writes one key and commits synchronously. Each getter
 * supplies its own default when the key is absent, so defaults differ from setting to setting. The
 * static helpers build a fresh instance on each call for callers that hold only a Context.
 */
package com.dorletia.bai.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * 保存锁屏设置的SharedPreferences
 */
public class SettingsPrefs {
	public static String customBgKey = "custom_bg";
	public static String lockScreenOnOffKey = "lock_screen_on_off";
	public static String lockScreenAutostartKey = "lock_screen_Autostart";
	public static String firstKey="first";
	public static String favoriteCountKey="favorite_count";
	public static String favoritePrefix = "favorite_";
	public static String floatIconKey="float_icon";
	public static String autoStartKey="auto_start";
	public static String lockUsedKey="lock_used";
	public static String showClockKey="show_clock";
	public static String forceLockKey="force_lock";
	public static String hideLockBarKey="hide_lock_bar";
	public static String clickChangeBgKey="click_change_bg";
	public static String autoUnlockCallKey="auto_unlock_call";
	public static String showGuideKey="show_guide";
	
	/**
	 * Same key string as customBgKey, so both names address one stored flag.
	 */
	public static String customBgEnabledKey = "custom_bg";
	public static String customBgUriKey = "custom_bg_uri";
	public static String customBgRotationKey = "custom_bg_rotation";
	public static String pageIndexKey="page_index";	
	SharedPreferences prefs;
	
	public SettingsPrefs(Context c){
		prefs = PreferenceManager.getDefaultSharedPreferences(c);	
	}

	/**
	 * True until clearFirst runs, because an absent key defaults to true.
	 */
	public boolean isFirst(){
		return prefs.getBoolean(firstKey, true);
	}
	
	/**
	 * Writes only while the flag is still true, so repeat calls skip the commit.
	 */
	public void clearFirst(){
		boolean first = prefs.getBoolean(firstKey, true);
		if(first){
			Editor e = prefs.edit();
			e.putBoolean(firstKey, false);
			e.commit();
		}
	}
	
	public void setAutoStart(boolean autoStart){
		Editor e = prefs.edit();
		e.putBoolean(autoStartKey, autoStart);
		e.commit();
		
	}
	
	/**
	 * Defaults to true, so auto start counts as on until it is set otherwise; isLockUsed has the
	 * same default.
	 */
	public boolean isAutoStart(){
		return prefs.getBoolean(autoStartKey, true);
	}
	
	public void setLockUsed(boolean used) {
		Editor e = prefs.edit();
		e.putBoolean(lockUsedKey, used);
		e.commit();
	}

	public boolean isLockUsed() {
		return prefs.getBoolean(lockUsedKey, true);
	}

	public void setForceLock(boolean force) {
		Editor e = prefs.edit();
		e.putBoolean(forceLockKey, force);
		e.commit();
	}

	/**
	 * Off unless explicitly set, like isCustomBgEnabled, isShowClock and isHideLockBar.
	 */
	public boolean isForceLock() {
		return prefs.getBoolean(forceLockKey, false);
	}		

	public Uri getCustomBgUri(){
		return Uri.parse(prefs.getString(customBgUriKey, "")) ;
	}
	
	public void setCustomBgRotation(float rotation){
		Editor e = prefs.edit();
		e.putFloat(customBgRotationKey, rotation);
		e.commit();
	}
	
	/**
	 * Returns 0 when no rotation has been saved.
	 */
	public float getCustomBgRotation(){
		return prefs.getFloat(customBgRotationKey, 0);
	}	
	
	public void setCustomBgEnabled(boolean enabled){
		Editor e = prefs.edit();
		e.putBoolean(customBgEnabledKey, enabled);
		e.commit();
	}
	
	public boolean isCustomBgEnabled(){
		return prefs.getBoolean(customBgEnabledKey, false);
	}
	
	public boolean isShowClock(){
		return prefs.getBoolean(showClockKey, false);
	}
	
	public boolean isAutoUnlockCall(){
		return prefs.getBoolean(autoUnlockCallKey, true);
	}
	
	public boolean isHideLockBar() {
		return prefs.getBoolean(hideLockBarKey, false);
	}	
	
	/**
	 * Builds a throwaway instance and reads the same key as the instance method, so it returns the
	 * currently stored value on each call.
	 */
	public static boolean isHideLockBar(Context c){
		SettingsPrefs sp = new SettingsPrefs(c);
		return sp.isHideLockBar();
	}
	
	public static boolean isCustomBgEnabled(Context c){
		SettingsPrefs sp = new SettingsPrefs(c);
		return sp.isCustomBgEnabled();
	}
	
	public static boolean isClickChangeBg(Context c){
		SettingsPrefs sp=new SettingsPrefs(c);
		return sp.isClickChangeBg();
	}
	
	public void setHideLockBar(boolean hide){
		Editor e = prefs.edit();
		e.putBoolean(hideLockBarKey, hide);
		e.commit();		
	}
	
	public void setClickChangeBg(boolean change){
		Editor e= prefs.edit();
		e.putBoolean(clickChangeBgKey, change);
		e.commit();
	}
	
	public void setAutoUnlockCall(boolean auto){
		Editor e = prefs.edit();
		e.putBoolean(autoUnlockCallKey,auto);
		e.commit();
	}
	
	/**
	 * Defaults to true, like isShowGuide and isAutoUnlockCall.
	 */
	public boolean isClickChangeBg(){
		return prefs.getBoolean(clickChangeBgKey, true);
	}
	
	public void setShowGuide(boolean show){
		Editor e=prefs.edit();
		e.putBoolean(showGuideKey, show);
		e.commit();
	}
	
	public boolean isShowGuide(){
		return prefs.getBoolean(showGuideKey, true);
	}
}
