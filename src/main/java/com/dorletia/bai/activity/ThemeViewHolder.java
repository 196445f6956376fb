/*
 * Caches the three row views that ThemeAdapter.getView finds once per inflated row.
 */
package com.dorletia.bai.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class ThemeViewHolder {
	public ImageView image;
	public ImageView flag;

	public TextView text;
}
