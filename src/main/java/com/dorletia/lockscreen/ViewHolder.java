/*
 * Holds a picker grid cell's child views and is stored as the cell's tag so the views are reused.
 */
package com.dorletia.lockscreen;

import android.widget.ImageView;

import com.dorletia.bai.view.SubImageView;

public class ViewHolder {
	public ImageView selectIcon;
	public SubImageView image;
}
