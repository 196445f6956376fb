/*
 * Holds one theme row's thumbnail resource and drawable, its name, and its type.
 */
package com.dorletia.bai.activity;

import android.graphics.drawable.Drawable;

public class ThemeItem {
	int thumbRes;
	Drawable thumb;
	String name;
	int type;
}
