/*
 * Relays messages to the PickerAdapter it was built for, holding it only weakly. A pending message
 * therefore does not keep the adapter alive and is dropped once it is collected.
 */
package com.dorletia.lockscreen;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PickerAdapterHandler extends Handler {
    WeakReference adapterRef;

    public PickerAdapterHandler(PickerAdapter adapter) {
        adapterRef = new WeakReference(adapter);
    }

    public void handleMessage(Message msg) {
        PickerAdapter adapter = (PickerAdapter) adapterRef.get();
        if (adapter != null) {
            adapter.dispatchMessage(msg);
        }
    }
}
