/*
 * Static helpers that collapse the status bar through reflection and send "forground" or
 * "background" actions to NewLockService.
 */
package com.dorletia.lockscreen;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.Method;

public final class LockUtils {

	public static void collapseStatusBar(Context context) {
		// Tries the hidden StatusBarManager.collapse method first and falls back to collapsePanels
		// if that throws; if both fail, the errors are only logged.
		try {
			Object statusBarService = context.getSystemService("statusbar");
			Class statusbarManager = Class
					.forName("android.app.StatusBarManager");
			Method collapse = statusbarManager.getMethod("collapse");
			collapse.invoke(statusBarService);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				Object statusBarService = context.getSystemService("statusbar");
				Class statusbarManager = Class
						.forName("android.app.StatusBarManager");
				Method m = statusbarManager.getMethod("collapsePanels");
				m.invoke(statusBarService);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	public static void startForeground(Context context) {
		Intent intent = new Intent(context, NewLockService.class);
		// The action literal is sent exactly as written, including "forground", so any code
		// matching it must use the same spelling.
		intent.setAction("forground");
		context.startService(intent);
	}

	public static void startBackground(Context context) {
		Intent intent = new Intent(context, NewLockService.class);
		intent.setAction("background");
		context.startService(intent);
	}
}
