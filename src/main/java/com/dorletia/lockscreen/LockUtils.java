package com.dorletia.lockscreen;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

public final class LockUtils {

	/**
	 * Collapses the status bar through a hidden platform method, found by reflection. "collapse"
	 * is tried first, with "collapsePanels" as the fallback. If both fail, the error is only
	 * printed.
	 */
	public static void collapseStatusBar(Context context) {
		try {
			Object statusBarService = context.getSystemService("statusbar");
			Class statusbarManager = Class
					.forName("android.app.StatusBarManager");
			Method collapse = statusbarManager.getMethod("collapse");
			collapse.invoke(statusBarService);
		} catch (Exception localException) {
			localException.printStackTrace();
			try {
				Object statusBarService = context.getSystemService("statusbar");
				Class statusbarManager = Class
						.forName("android.app.StatusBarManager");
				Method m = statusbarManager.getMethod("collapsePanels");
				m.invoke(statusBarService);
			} catch (Exception localException2) {
				localException2.printStackTrace();
			}
		}
	}

	public static void startForeground(Context context) {
		Intent localIntent = new Intent(context, NewLockService.class);
		// The action string must match exactly what NewLockService checks for, including its
		// spelling.
		localIntent.setAction("forground");
		context.startService(localIntent);
	}

	public static void startBackground(Context context) {
		Intent localIntent = new Intent(context, NewLockService.class);
		localIntent.setAction("background");
		context.startService(localIntent);
	}
}
