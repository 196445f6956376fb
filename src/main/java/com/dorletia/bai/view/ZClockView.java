/*
 * Text view showing the current hour and minute in a thin Roboto font, in 12- or 24-hour form
 * according to the device setting. The text is set on first attach and by updateTime, which
 * ClockTimeTickReceiver calls once registerTimeReceiver has run. The caller must pair that call
 * with unregisterTimeReceiver, because attaching and detaching do not register or unregister
 * anything.
 */
package com.dorletia.bai.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.TextView;

public class ZClockView extends TextView {
    
    private static String format24="kk:mm";
    private static String format12="h:mm";
    
    Typeface typeface;
    
    private BroadcastReceiver timeReceiver;   
    private boolean attached;
    
    public ZClockView(Context context) {
        this(context, null);
    }

    public ZClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * A missing or unreadable font asset is logged and leaves typeface null.
     */
    public ZClockView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
        try {
        	typeface=Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Thin.ttf");
        }catch(Exception e) {
        	e.printStackTrace();
        }
    }
    
    
    /**
     * Example: at 14:05, h:mm gives 2:05 in 12-hour mode, with no AM/PM marker.
     */
    private final CharSequence getSmallTime() {
        long currentTime = System.currentTimeMillis();
        String pattern;
        if (DateFormat.is24HourFormat(getContext())) {
        	pattern = format24;
        } else {
        	pattern = format12;
        }
        return DateFormat.format(pattern, currentTime);
    }
    
    /**
     * Sets the text at once so it is current before the first tick. TIME_TICK arrives once a
     * minute, and the other two actions cover manual clock and time-zone changes. Repeated calls
     * register only once.
     */
    public void registerTimeReceiver() {
        if (timeReceiver == null) {
            updateTime();

            timeReceiver = new ClockTimeTickReceiver(this);

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);

            // onReceive runs on the handler returned by getHandler().
            getContext().registerReceiver(timeReceiver, filter, null, getHandler());
        }
    }
    
    public void unregisterTimeReceiver() {
        if (timeReceiver != null) {
            getContext().unregisterReceiver(timeReceiver);
            timeReceiver = null;
        }
    }
    
    final void updateTime() {
        setText(getSmallTime());
    }

    /**
     * The typeface is applied on every attach, but the attached flag limits the text refresh to
     * once per attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.setTypeface(typeface);
        if (!attached) {
            attached = true;
        	
            updateTime();
        }
    }

    @Override    
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attached) {
        	attached=false;

        }

    }
}
