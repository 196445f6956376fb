/*
 * Forwards every broadcast it receives to the clock view's updateTime. ZClockView registers it for
 * minute ticks, time changes and time-zone changes.
 */
package com.dorletia.bai.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClockTimeTickReceiver extends BroadcastReceiver {
    
    final ZClockView clock;

    ClockTimeTickReceiver(ZClockView clock) {
        this.clock = clock;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        clock.updateTime();
    }
}
