/*
 * The same icon-and-two-lines row as SettingTwoText, with the same ViewIds ids, but laid out as a
 * LinearLayout. Each setter looks up its child on first use and caches it, so the children must be
 * inflated before any setter runs.
 */
package com.dorletia.bai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletia.lockscreen.ViewIds;

public class SettingTwoTextNew extends LinearLayout {

	ImageView iconView;
	
	TextView upText,downText;
	
	public SettingTwoTextNew(Context context) {
		super(context);
	}
	
	public SettingTwoTextNew(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	

	public void setUpText(int textId) {
		if(upText==null) {
			upText=(TextView) findViewById(ViewIds.SettingTwoText_up);
		}
		upText.setText(textId);
	}
	

	/**
	 * Passing true collapses the lower text with GONE; passing false makes it visible again.
	 */
	public void setDownVisibility(boolean gone) {
		
		if(downText==null) {
			downText=(TextView) findViewById(ViewIds.SettingTwoText_down);
		}
		
		
		if(gone) {
			downText.setVisibility(View.GONE);
		}else {
			downText.setVisibility(View.VISIBLE);
		}
	}
	
	public void setDownText(int textId) {
		if(downText==null) {
			downText=(TextView) findViewById(ViewIds.SettingTwoText_down);
		}
		
		downText.setText(textId);
	}
	
	/**
	 * resId is a drawable resource shown in the icon child.
	 */
	public void setIconResource(int resId) {
		if(iconView==null) {
			iconView=(ImageView) findViewById(ViewIds.SettingTwoText_icon);
		}
		
		iconView.setImageResource(resId);
		
	}
	
	
	
}
