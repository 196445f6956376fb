/*
 * Picks the skin and the lock view class for the lock screen. The skin is the current one from
 * SkinManager, or else one chosen from the current time. The view class comes from the app's
 * "lockname" meta-data, with SlideUnlockView as the fallback for an absent or unlisted name.
 */
package com.dorletia.bai.render;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import com.dorletia.lockscreen.ThemePreferences;
import com.dorletia.bai.skin.SkinInfo;
import com.dorletia.bai.skin.SkinManager;

import java.util.Date;

public class LockViewFactory {

	public static LockDrawerView createLockView(Context c){
		SkinManager sm = SkinManager.getInstance(c.getApplicationContext());
		SkinInfo skin = (SkinInfo)sm.getCurrentSkin();
		// Needs at least one skin when none is current: idx is now modulo the count, so now 1005
		// with 4 skins gives index 1, while a count of 0 would throw.
		if(skin==null){
			int count = sm.getSkinCount();
			Date date = new Date();
			long now = date.getTime();
			int idx = (int) (now%count);
			skin = (SkinInfo)sm.getSkin(idx);
		}
		String lockname=null;
		try {
			PackageManager pm = c.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					c.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			lockname = bundle.getString("lockname");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (lockname != null && (lockname.equalsIgnoreCase("diy") || lockname.equalsIgnoreCase("tuiyitui"))) {
			try {
				ThemePreferences tp=new ThemePreferences(c.getApplicationContext());
				int themeid=tp.getThemeId();
				if(themeid == SlideDirection.SlideNull.ordinal()){
					// Picks a theme id in 1..4 from the uptime: 10003 ms gives 10003 % 4 + 1 = 4.
					themeid = (int) (SystemClock.elapsedRealtime()%4+1);
				}
				if(themeid==SlideDirection.SlideUp.ordinal()){
					return new SwipeUpUnlockView(c, skin);
				}else if(themeid==SlideDirection.SlideDown.ordinal()){
					return new SwipeDownUnlockView(c, skin);
				}else if(themeid==SlideDirection.SlideFourItem.ordinal()){
					return new LockDrawerTypeCircle(c, skin);
				}else if (themeid==SlideDirection.SlideRight.ordinal()) {
					return new SlideUnlockView(c, skin);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached when the theme id matches none of the four directions or reading it failed.
			return new SwipeUpUnlockView(c, skin);
		}

		
		LockDrawerView view;
		// Names are compared ignoring case; "xingzuo" and any unlisted name get the same view as a
		// null name.
		if (lockname == null) {
			view = new SlideUnlockView(c, skin);
		}else if (lockname.equalsIgnoreCase("xiahua")) {
			view = new SwipeDownUnlockView(c, skin);
		}else if (lockname.equalsIgnoreCase("chumoxingganmeinv")) {
			view = new LockDrawerTypeSlideDown(c, skin);
		}else if (lockname.equalsIgnoreCase("xingzuo")) {
			view = new SlideUnlockView(c, skin);
		}else if (lockname.equalsIgnoreCase("baibianmeinv")) {
			view = new LightUnlockView(c, skin);
		}else if (lockname.equalsIgnoreCase("momokan")){
			view = new LockDrawerTypeCircle(c, skin);
		}else {
			view = new SlideUnlockView(c, skin);
		}	
		return view;
	}	
	
}
