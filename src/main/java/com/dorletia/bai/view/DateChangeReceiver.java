/*
 * Broadcast receiver that keeps one ZDateView and calls its updateDate on every broadcast it is
 * registered for.
 */
package com.dorletia.bai.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the date text on each time broadcast.
 */
class DateChangeReceiver extends BroadcastReceiver {
    
    final ZDateView view;

    DateChangeReceiver(ZDateView view) {
        this.view = view;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        view.updateDate();
    }
}
