package com.dorletia.bai.skin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Re-reads the skin saved in the preferences after another screen chose one. A saved name that is
 * no longer in the list means no skin, as the index -1 does.
 */
class SkinChangedReceiver extends BroadcastReceiver {
	final SkinManager manager;

	SkinChangedReceiver(SkinManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		manager.restoreCurrentSkin();
		// This runs after restoreCurrentSkin, so the index is looked up from the freshly read name
		// rather than the old one.
		manager.setCurrentIndex(manager.indexOfCurrentSkin());
	}
}
