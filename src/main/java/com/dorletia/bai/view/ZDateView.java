/*
 * Text view showing today's date in long form followed by the short weekday name. The locale is
 * captured, and the text refreshed, each time the view is attached. registerDateReceiver also
 * registers a DateChangeReceiver for minute ticks, time changes and locale changes, and must be
 * undone with unregisterDateReceiver.
 */
package com.dorletia.bai.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class ZDateView extends TextView {

	/**
	 * Reused for each format call instead of allocating a new Date.
	 */
	private Date date = new Date();
	private BroadcastReceiver dateReceiver;
	Locale locale;
	
	public ZDateView(Context context) {
		this(context, null);
	}

	public ZDateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ZDateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	/**
	 * %ta uses String.format's default locale, while the date part uses the locale field. Any
	 * exception yields an empty string.
	 */
	private final CharSequence getDateText() {
        String text="";
        
        try {
        	 long currentTime = System.currentTimeMillis();
             date.setTime(currentTime);
        	 String dayOfWeek=String.format("%ta", date);
             
             text=DateFormat.getDateInstance(DateFormat.LONG, locale).format(date)+" "+dayOfWeek;
        }catch(Exception e) {
        }
        
        
       return text;
    }
	
    /**
     * Repeated calls register only once. The text is set first so it is current before any
     * broadcast.
     */
    public void registerDateReceiver() {
        if (dateReceiver == null) {
            updateDate();

            dateReceiver = new DateChangeReceiver(this);

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_LOCALE_CHANGED);

            getContext().registerReceiver(dateReceiver, filter, null, getHandler());
        }
    }
    
    public void unregisterDateReceiver() {
        if (dateReceiver != null) {
            getContext().unregisterReceiver(dateReceiver);
            dateReceiver = null;
        }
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
