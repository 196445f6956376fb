/*
 * Receiver that, on unlock, removes the overlay window, frees its view and unregisters itself.
 */
package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OverlayUnlockReceiver extends BroadcastReceiver {

    final LockOverlay lockManager;
    OverlayUnlockReceiver(LockOverlay lockManager) {
        this.lockManager = lockManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Detaching has to come before releaseView, because releaseView clears lockView, which
        // removeView needs.
        this.lockManager.detachFromWindow();
        this.lockManager.releaseView();
        this.lockManager.unregisterUnlockReceiver();
    }
}
