/*
 * Process-wide static settings; Util.logMessage reads logToFile and context to decide whether and
 * where to append log files.
 */
package com.dorletia.util;

import android.content.Context;

public class Config {
	public static boolean debug = false;
	public static boolean logToFile = false;
	public static Context context = null;//要寫Log檔時，需要指定Context，通常是application或launch activity
	public static boolean initialized = false;
}
