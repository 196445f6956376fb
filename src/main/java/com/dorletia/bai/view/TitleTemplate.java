/*
 * Title bar with a title and a left and a right button, each holding an image child and a text
 * child, only one of which is shown. Child views are looked up by ViewIds ids on first use and
 * cached. The button getters return null until the matching set...TextMode method has run, because
 * only those methods look the buttons up.
 */
package com.dorletia.bai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletia.lockscreen.ViewIds;

public class TitleTemplate extends RelativeLayout {

	View rightButton,leftButton;
	TextView titleText;
	TextView leftText,rightText;
	ImageView leftImage,rightImage;
	
	public TitleTemplate(Context context) {
		super(context);
	}
	
	public TitleTemplate(Context context,AttributeSet attrs) {
		super(context,attrs);
	}
	
	public TitleTemplate(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	/**
	 * Looked up on first call, so the title child must already be inflated.
	 */
	public TextView getTitleText() {
		if(titleText==null) {
			titleText=(TextView) findViewById(ViewIds.titletemplate_title);
		}
		return titleText;
	}
	
	
	/**
	 * if it's true,show text button,else show image button
	 */
	public void setLeftButtonTextMode(boolean textMode) {
		if(this.leftButton==null) {
			leftButton=findViewById(ViewIds.title_left_button);
		}
		
		// The image and text are searched inside the button rather than the whole bar, and are
		// made non-focusable so that focus stays on the button itself.
		if(this.leftImage==null) {
			leftImage=(ImageView) leftButton.findViewById(ViewIds.title_left_button_image);
			leftImage.setFocusable(false);
		}
		
		if(this.leftText==null) {
			leftText=(TextView) leftButton.findViewById(ViewIds.title_left_button_text);
			leftText.setFocusable(false);
		}
		
		
		if(textMode) {
			leftImage.setVisibility(View.GONE);
			leftText.setVisibility(View.VISIBLE);
		}else {
			leftImage.setVisibility(View.VISIBLE);
			leftText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null until setLeftButtonTextMode has been called.
	 */
	public View getLeftButton() {
		return this.leftButton;
	}
	
	/**
	 * Mirror of setLeftButtonTextMode for the right side: true shows the text, false shows the
	 * image.
	 */
	public void setRightButtonTextMode(boolean textMode) {
		if(this.rightButton==null) {
			rightButton=findViewById(ViewIds.title_right_button);
		}
		
		if(this.rightImage==null) {
			rightImage=(ImageView) rightButton.findViewById(ViewIds.title_right_button_image);
			rightImage.setFocusable(false);
		}
		
		if(this.rightText==null) {
			rightText=(TextView) rightButton.findViewById(ViewIds.title_right_button_text);
			rightText.setFocusable(false);
		}
		
		
		if(textMode) {
			rightImage.setVisibility(View.GONE);
			rightText.setVisibility(View.VISIBLE);
		}else {
			rightImage.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Null until setRightButtonTextMode has been called.
	 */
	public View getRightButton() {
		return this.rightButton;
	}
	
	
	/**
	 * Null until setRightButtonTextMode has been called; it is found inside the right button.
	 */
	public ImageView getRightImage() {
		return this.rightImage;
	}

}
