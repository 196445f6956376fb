/*
 * Checks that ZDateView, once its date receiver is registered, rewrites its text on each time-tick
 * broadcast, and stops doing so once unregistered.
 */
package com.dorletia.bai.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZDateViewTest {

	@Test
	public void timeTickRefreshesTheDateUntilUnregistered() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ZDateView view = new ZDateView(activity);
		activity.setContentView(view);
		view.registerDateReceiver();
		// The date is read right after registering and before any broadcast, and it must already
		// be non-empty.
		String date = view.getText().toString();
		assertTrue(date, date.length() > 0);

		// Blanking the text first means the equality check below passes only if the tick handler
		// rewrote it.
		view.setText("");
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		// Robolectric queues broadcasts on the main looper, and idling it delivers the tick before
		// the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(date, view.getText().toString());

		view.unregisterDateReceiver();
		view.setText("");
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", view.getText().toString());
	}
}
