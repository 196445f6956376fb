/*
 * Text view showing the date in long form for the default locale, without a weekday. Unlike
 * ZDateView it registers no receivers, so the text changes only when the view is attached or
 * updateDate is called.
 */
package com.dorletia.bai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ZDateView2 extends TextView {


	/**
	 * Reused for each update rather than allocating a new Date.
	 */
	private Date date = new Date();
	
	private Locale locale;
	
	public ZDateView2(Context context) {
		this(context, null);
	}

	public ZDateView2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZDateView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	/**
	 * Formats with the locale captured at attach. Any exception yields an empty string.
	 */
	private final CharSequence getDateText() {
        String text="";
        
        try {
        	 long currentTime = System.currentTimeMillis();
             date.setTime(currentTime);
             
             text=DateFormat.getDateInstance(DateFormat.LONG, locale).format(date);
        }catch(Exception e) {
        }
        
        
       return text;
    }
	
    
    final void updateDate() {
        setText(getDateText());
    }
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        locale=Locale.getDefault();
        updateDate();
 
    }

    @Override    
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
