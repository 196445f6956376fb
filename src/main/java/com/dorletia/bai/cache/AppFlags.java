/*
 * Holds one process-wide debug switch, off by default.
 */
package com.dorletia.bai.cache;

public class AppFlags {
	public static boolean debug = false;
}
