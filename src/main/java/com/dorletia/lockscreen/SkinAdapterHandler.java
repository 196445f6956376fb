/*
 * Hands messages to the SkinAdapter it was made for through a weak reference, so a queued message
 * does not keep the adapter alive; once it is collected, messages are dropped.
 */
package com.dorletia.lockscreen;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SkinAdapterHandler extends Handler {

    WeakReference adapterRef;

    public SkinAdapterHandler(SkinAdapter adapter) {
        this.adapterRef = new WeakReference<SkinAdapter>(adapter);
    }

    public void handleMessage(Message message) {
        SkinAdapter adapter = (SkinAdapter) adapterRef.get();
        if (adapter != null) {
            adapter.handleLoadMessage(message);
        }
    }
}
