/*
 * Receiver that reads the current call state on any broadcast and records it in
 * service.callPending.
 */
package com.dorletia.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class CallStateReceiver extends BroadcastReceiver {
	final NewLockService service;

	CallStateReceiver(NewLockService newLockService) {
		service = newLockService;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent itself is ignored. Ringing and off-hook both set the flag, idle clears it,
		// and any other state leaves it unchanged.
		switch (service.telephonyManager.getCallState()) {
		case TelephonyManager.CALL_STATE_IDLE:
			service.callPending = false;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			service.callPending = true;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			service.callPending = true;
			break;
		default:
			break;
		}
	}

}
