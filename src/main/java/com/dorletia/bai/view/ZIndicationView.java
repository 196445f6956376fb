/*
 * Relative layout to which indicator images are added at run time.
 */
package com.dorletia.bai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ZIndicationView extends RelativeLayout {

	private ImageView indicatorImage;
	
	public ZIndicationView(Context context) {
		super(context);
	}

	public ZIndicationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Each call adds another wrap-content ImageView with no layout rules, so RelativeLayout places
	 * it at the top-left. The field keeps only the latest image.
	 */
	public void addIndicator(Context context,int indicatorResId){
        indicatorImage=new ImageView(context);
        indicatorImage.setImageResource(indicatorResId);
        
        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        addView(indicatorImage, params);
    }
}
