/*
 * One image picker entry with its path, selection flag, display rotation and decoded bitmap.
 */
package com.dorletia.lockscreen;

import android.graphics.Bitmap;

public class ImageItem {
	boolean selected;
	Bitmap bitmap;
	String path;
	float rotation;
	final ImagePickerActivity activity;

	public ImageItem(ImagePickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * The field is nulled after recycling, so a second call does nothing.
	 */
	void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
