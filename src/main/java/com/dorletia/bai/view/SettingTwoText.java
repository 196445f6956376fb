/*
 * Settings row with an icon and two lines of text, whose child views are found by ViewIds ids.
 * Each setter looks up its child on first use and keeps the reference. The children must already
 * be inflated; otherwise findViewById returns null and the setter throws.
 */
package com.dorletia.bai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletia.lockscreen.ViewIds;

public class SettingTwoText extends RelativeLayout {

	ImageView iconView;
	
	TextView upText,downText;
	
	public SettingTwoText(Context context) {
		super(context);
	}
	
	public SettingTwoText(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public SettingTwoText(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	

	/**
	 * textId is a string resource id, passed to TextView.setText(int).
	 */
	public void setUpText(int textId) {
		if(upText==null) {
			upText=(TextView) findViewById(ViewIds.SettingTwoText_up);
		}
		upText.setText(textId);
	}
	

	/**
	 * true hides the lower line with GONE, so it takes no space; false shows it.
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
	 * resId is a drawable resource set on the icon child.
	 */
	public void setIconResource(int resId) {
		if(iconView==null) {
			iconView=(ImageView) findViewById(ViewIds.SettingTwoText_icon);
		}
		
		iconView.setImageResource(resId);
		
	}
	
	
	
}
