/*
 * Checks Scheduler against Robolectric's paused main looper, where idleFor moves the looper's
 * clock forward. A schedule of a delay and then a period therefore runs a fixed number of times in
 * each window.
 */
package com.dorletia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

	@Test
	public void repeatsOnTheMainLooperStopsOnCancelAndStartsAgain() {
		final List<Looper> runs = new ArrayList<Looper>();
		final Scheduler scheduler = new Scheduler();
		Runnable task = new Runnable() {
			public void run() {
				runs.add(Looper.myLooper());
			}
		};
		ShadowLooper main = shadowOf(Looper.getMainLooper());

		// As WaterEffect schedules its redraws: after 1 ms, then every 50 ms (1, 51, 101, 151).
		scheduler.schedule(1L, 50L, task);
		assertTrue(scheduler.isRunning());
		// The run after the four at 1 to 151 ms would fall at 201 ms, past the 160 ms window.
		main.idleFor(Duration.ofMillis(160));
		assertEquals(4, runs.size());
		// Looper.myLooper recorded inside the task shows that it ran on the main looper.
		assertSame(Looper.getMainLooper(), runs.get(3));

		scheduler.cancel();
		assertFalse(scheduler.isRunning());
		main.idleFor(Duration.ofMillis(200));
		assertEquals(4, runs.size());

		// Resumed after a pause, as WaterEffect.resume does.
		scheduler.schedule(1L, 50L, task);
		main.idleFor(Duration.ofMillis(60));
		// Once restarted, the task runs at 1 ms and 51 ms of the 60 ms window, which adds two runs
		// for a total of 6.
		assertEquals(6, runs.size());

		// A task that cancels its own scheduler is not run again.
		scheduler.schedule(1L, 50L, new Runnable() {
			public void run() {
				runs.add(null);
				scheduler.cancel();
			}
		});
		main.idleFor(Duration.ofMillis(200));
		// Only that task's first run happens in the 200 ms, which brings the total to 7.
		assertEquals(7, runs.size());
		assertFalse(scheduler.isRunning());
	}
}
